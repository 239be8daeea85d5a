/*
 * Stores key/value settings through a GreenDao AppConfigDao, looking each one up by its item name.
 * setAppConfig checks for an existing row with haveItem and then inserts or updates. getByItem
 * converts the stored row into an AppConfigModel. UP_ClassNumber keeps a JSON array of class
 * numbers under "classnumber", each entry carrying the logged-in member's name and logo, and
 * getClassidModel parses that array back. getDictionary returns the "dictionary" value and writes
 * "1" the first time it is asked for.
 */
package com.fenbevia.bestreading.Biz;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.fenbevia.bestreading.Dao.AppConfig;
import com.fenbevia.bestreading.Dao.AppConfigDao;
import com.fenbevia.bestreading.Dao.GreenDaoManager;
import com.fenbevia.bestreading.Model.AppConfigModel;
import com.fenbevia.bestreading.Model.ClassIdModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigBiz
{
    private Context context;
    AppConfigDao appConfigDao = null;

    public AppConfigBiz(Context context)
    {
        this.context = context;
        // The static GreenDaoManager.context is set before getInstance() so that the shared
        // manager has a context when the session is obtained.
        GreenDaoManager.context = context;
        appConfigDao = GreenDaoManager.getInstance().getSession().getAppConfigDao();
    }

    /**
     * Returns 1 after an insert or an update. It returns 0 if the row is gone by the time update
     * queries it, and -1 on an exception.
     */
    public int setAppConfig(String item, String value)
    {
        try
        {
            AppConfig entity = haveItem(item);
            if (entity == null)
            {
                return this.add(item, value);
            } else
            {
                return this.update(item, value);
            }
        } catch (Exception ex)
        {

            return -1;
        }
    }

    public int add(String item, String value)
    {
        try
        {
            AppConfig AppConfig = new AppConfig(null, item, value);
            // add inserts without looking for an existing row with the same item. setAppConfig is
            // the path that checks first.
            appConfigDao.insert(AppConfig);
            return 1;
        } catch (Exception ex)
        {
            return -1;
        }
    }

    public AppConfigModel getByItem(String item)
    {
        AppConfigModel model = new AppConfigModel();
        try
        {
            // unique() gives null when no row matches. entityToModel then throws, and the catch
            // returns an empty model, so a missing item gives an empty AppConfigModel rather than
            // null.
            AppConfig entity = appConfigDao.queryBuilder()
                    .where(AppConfigDao.Properties.Item.eq(item))
                    .unique();
            return entityToModel(entity);
        } catch (Exception ex)
        {
            return model;
        }
    }

    private AppConfig haveItem(String item)
    {
        try
        {
            AppConfig AppConfig = appConfigDao.queryBuilder()
                    .where(AppConfigDao.Properties.Item.eq(item))
                    .unique();
            return AppConfig;
        } catch (Exception ex)
        {
            return null;
        }
    }

    private int update(String item, String value)
    {
        try
        {
            AppConfig AppConfig = appConfigDao.queryBuilder()
                    .where(AppConfigDao.Properties.Item.eq(item))
                    .unique();
            if (AppConfig != null)
            {
                AppConfig.setValue(value);
                appConfigDao.update(AppConfig);
                return 1;
            } else
            {
                return 0;
            }
        } catch (Exception ex)
        {
            return -1;
        }
    }

    private AppConfigModel entityToModel(AppConfig appConfig)
    {

        AppConfigModel model = new AppConfigModel();

        model.setItem(appConfig.getItem());
        model.setValue(appConfig.getValue());

        return model;
    }

    private AppConfig modelToEntity(AppConfigModel appConfigModel)
    {

        AppConfig model = new AppConfig();

        model.setItem(appConfigModel.getItem());
        model.setValue(appConfigModel.getValue());

        return model;
    }


    //------------更新classnumber应用
    public void UP_ClassNumber(String classnumber)
    {

        boolean classnumberfound = false;
        List<ClassIdModel> list = new ArrayList<>();
        MemberBiz memberBiz = new MemberBiz(context);

        if (haveItem("classnumber") != null)
        {
            try
            {
                AppConfigModel config = getByItem("classnumber");
                JSONArray array = new JSONArray(config.getValue());

                for (int i = 0; i < array.length(); i++)
                {
                    JSONObject object = array.getJSONObject(i);
                    String _classnumber = object.getString("classnumber");
                    ClassIdModel model = new ClassIdModel();
                    // A class number already in the list keeps its position but takes the current
                    // member's logo and name.
                    if (_classnumber.equals(classnumber))
                    {
                        classnumberfound = true;
                        model.setMemberlogoUrl(memberBiz.getLoginMember().getMemberlogoUrl());
                        model.setMembername(memberBiz.getLoginMember().getNickname());
                        model.setClassnumber(_classnumber);
                    } else
                    {
                        model.setMemberlogoUrl(object.getString("memberlogoUrl"));
                        model.setMembername(object.getString("membername"));
                        model.setClassnumber(_classnumber);
                    }

                    // Each parsed entry is appended, so the stored order is kept on every
                    // call. Stored [A,B] plus new C gives [A,B,C].
                    list.add(model);
                }

                // An unknown class number is appended at the end, after the old entries.
                if (classnumberfound == false)
                {
                    ClassIdModel model = new ClassIdModel();
                    model.setMemberlogoUrl(memberBiz.getLoginMember().getMemberlogoUrl());
                    model.setMembername(memberBiz.getLoginMember().getNickname());
                    model.setClassnumber(classnumber);

                    list.add(model);
                }

            } catch (JSONException e)
            {
                e.printStackTrace();
                // On a parse error nothing is written, so the stored value stays as it was.
                return;
            }


            // At most one entry is appended per call, so removing one entry is enough to hold the
            // size at six. For example, six stored entries plus a new number gives 7, and dropping
            // index 0 (the oldest) gives 6.
            if (list.size() > 6)
            {
                list.remove(0);
            }

            String json = new Gson().toJson(list);
            // The item exists on this branch, so setAppConfig takes the update path.
            setAppConfig("classnumber", json);

        } else
        {
            // First use: the stored value becomes a one-element array holding only this class
            // number.
            List<ClassIdModel> models = new ArrayList<>();
            ClassIdModel model = new ClassIdModel();
            model.setMemberlogoUrl(memberBiz.getLoginMember().getMemberlogoUrl());
            model.setMembername(memberBiz.getLoginMember().getNickname());
            model.setClassnumber(classnumber);
            models.add(model);

            String json = new Gson().toJson(models);
            add("classnumber", json);
        }

        // The value is read back only to be logged.
        AppConfigModel _config = getByItem("classnumber");

        Log.d("msgg", _config.getValue());
    }


    /**
     * Returns an empty list when the item is missing. If an entry fails to parse, the entries read
     * before it are still returned.
     */
    public List<ClassIdModel> getClassidModel()
    {
        List<ClassIdModel> list = new ArrayList<>();

        if (haveItem("classnumber") != null)
        {
            try
            {
                AppConfigModel config = getByItem("classnumber");
                JSONArray array = new JSONArray(config.getValue());

                for (int i = 0; i < array.length(); i++)
                {
                    JSONObject object = array.getJSONObject(i);
                    ClassIdModel model = new ClassIdModel();
                    model.setMemberlogoUrl(object.getString("memberlogoUrl"));
                    model.setMembername(object.getString("membername"));
                    model.setClassnumber(object.getString("classnumber"));

                    list.add(model);
                }

            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return list;

    }

    //-----读取dictionary配置项，不存在时写入默认值"1"
    public String getDictionary()
    {
        String dictionary = "1";
        if (haveItem("dictionary") != null)
        {
            AppConfigModel config = getByItem("dictionary");
            // A stored value is returned as it is, even if it differs from "1".
            dictionary = config.getValue();

        } else
        {
            add("dictionary", "1");
        }

        return dictionary;
    }


}
