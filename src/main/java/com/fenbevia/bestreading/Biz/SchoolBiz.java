/*
 * Keeps a local greenDAO table of schools and forwards school lookups to SchoolNet. setSchool
 * converts a SchoolModel to a School entity and clears the used flag on every stored used row
 * through exit(). It then replaces any row with the same schoolmemberid and inserts the new one
 * flagged used, and getSchoolByUsed reads that row back as a model. The private helpers return 1
 * for success and -1 when the DAO throws, swallowing the exception. The two network methods each
 * build a fresh SchoolNet, register an adapter that forwards only some callbacks to the caller's
 * listener, and then start the request.
 */
package com.fenbevia.bestreading.Biz;

import android.content.Context;
import android.util.Log;

import com.fenbevia.bestreading.Dao.GreenDaoManager;
import com.fenbevia.bestreading.Dao.School;
import com.fenbevia.bestreading.Dao.SchoolDao;
import com.fenbevia.bestreading.Model.SchoolModel;
import com.fenbevia.bestreading.Network.SchoolNet;

import java.util.List;

public class SchoolBiz {
    /**
     * DAO for the School table, taken from the shared greenDAO session once in the constructor and
     * used by every query below.
     */
    SchoolDao schoolDao = null;
    private Context context;
    public SchoolBiz(Context context) {
        this.context = context;
        // The static manager context is assigned before getInstance() so it is in place when the
        // session is fetched.
        GreenDaoManager.context = context;
        schoolDao = GreenDaoManager.getInstance().getSession().getSchoolDao();
    }

    /**
     * Returns the result of add(): 1 when the insert succeeds, and -1 when the insert or any
     * earlier step throws.
     */
    public int setSchool(SchoolModel schoolModel) {
        School school = modelToEntity(schoolModel);
        // The used flag is forced on here, overriding whatever modelToEntity copied from the
        // model.
        school.setUsed(true);
        try {
            // Clears the used flag on the currently used rows first, so after the insert the new
            // row is the used one getSchoolByUsed looks for.
            exit();
            // An existing row for the same schoolmemberid is deleted before inserting, so the
            // school is replaced rather than duplicated.
            if (haveschool(school.getSchoolmemberid()) != null) {
                deleteByID(school.getSchoolmemberid());
                return add(school);
            } else {
                return add(school);
            }
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * If no row is used, unique() yields null and entityToModel throws on it. If more than one row
     * is used, unique() throws. Either way the catch returns an empty SchoolModel instead of null.
     */
    public SchoolModel getSchoolByUsed() {
        try {
            School school = schoolDao.queryBuilder().where(SchoolDao.Properties.Used.eq(1)).unique();
            return entityToModel(school);
        } catch (Exception e) {
            return new SchoolModel();
        }
    }
    /**
     * Returns null when no row matches; greenDAO's unique() throws when more than one row matches.
     */
    private School haveschool(int schoolmemberid) {
        School s = schoolDao.queryBuilder().where(SchoolDao.Properties.Schoolmemberid.eq(schoolmemberid)).unique();
        return s;
    }

    /**
     * Returns null if the query throws, which exit() then hits in its loop and turns into -1.
     */
    private List<School> getAllUsedSchool() {
        try {
            return schoolDao.queryBuilder()
                    .where(SchoolDao.Properties.Used.eq(true))
                    .list();
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Returns 1 when every used row was updated, including when there were none. Returns 0 at the
     * first update that fails, leaving later rows still flagged, and -1 on an exception.
     */
    private int exit() {
        try {
            List<School> schoolmodels = getAllUsedSchool();
            for(School s : schoolmodels){
                s.setUsed(false);
                int result = update(s);
                if(result != 1){
                    return 0;
                }
            }
            return 1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Logs the exception message under the "Message" tag before returning -1.
     */
    private int update(School school) {
        try {
            schoolDao.update(school);
            return 1;
        }catch (Exception e) {
            Log.i("Message", e.getMessage());
            return -1;
        }
    }

    private int add(School school) {
        try {
            schoolDao.insert(school);
            return 1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Looks the row up again by schoolmemberid and deletes that entity; setSchool calls this only
     * after haveschool found a row.
     */
    private int deleteByID(int schoolMemberID) {
        try {
            School school = haveschool(schoolMemberID);
            schoolDao.delete(school);
            return 1;
        }catch (Exception e) {
            return -1;
        }
    }

    /**
     * Field-by-field copy that entityToModel mirrors, so a new column has to be added to both.
     */
    private School modelToEntity(SchoolModel model){
        School school = new School();
        school.setSchoolmemberid(model.getSchoolmemberid());
        school.setSchoolname(model.getSchoolname());
        school.setApplogo(model.getApplogo());
        school.setLogo(model.getLogo());
        school.setLaunchadforPad(model.getLaunchadforPad());
        school.setLaunchadforPhone(model.getLaunchadforPhone());
        school.setClasscount(model.getClasscount());
        school.setTeachercount(model.getTeachercount());
        school.setStudentcount(model.getStudentcount());
        school.setPaycount(model.getPaycount());
        school.setSharecount(model.getSharecount());
        school.setUsed(model.getUsed());

        return school;
    }

    private SchoolModel entityToModel(School school) {
        SchoolModel model = new SchoolModel();

        model.setSchoolmemberid(school.getSchoolmemberid());
        model.setSchoolname(school.getSchoolname());
        model.setApplogo(school.getApplogo());
        model.setLogo(school.getLogo());
        model.setLaunchadforPad(school.getLaunchadforPad());
        model.setLaunchadforPhone(school.getLaunchadforPhone());
        model.setClasscount(school.getClasscount());
        model.setTeachercount(school.getTeachercount());
        model.setStudentcount(school.getStudentcount());
        model.setPaycount(school.getPaycount());
        model.setSharecount(school.getSharecount());
        model.setUsed(school.getUsed());

        return model;
    }

    /**
     * Callback for getSchoolByMemberIDAndLastUpdate; onStopUseApp is passed through from SchoolNet
     * unchanged.
     */
    public interface OnGetSchoolByMemberIDAndLastUpdateListener{
        void onSuccess(SchoolModel school);
        void onFail(int Code, String msg);
        void onStopUseApp();

    }
    /**
     * Only onGetSchoolInfoSuccess, onFail and onStopUseApp reach the caller;
     * onSetSchoolInfoSuccess and NewSchoolSuccess are dropped.
     */
    public void getSchoolByMemberIDAndLastUpdate(int schoolMemberID, final OnGetSchoolByMemberIDAndLastUpdateListener onGetSchoolByMemberIDAndLastUpdateListener) {
        SchoolNet schoolNet = new SchoolNet();
        schoolNet.context = context;
        // The listener is registered before the request is started, so the SchoolNet callbacks
        // already have a target.
        schoolNet.onSetSchoolListener(new SchoolNet.onSchoolListener() {
            @Override
            public void onGetSchoolInfoSuccess(SchoolModel school) {
                onGetSchoolByMemberIDAndLastUpdateListener.onSuccess(school);
            }

            @Override
            public void onSetSchoolInfoSuccess() {

            }

            @Override
            public void onFail(int Code, String msg) {
                onGetSchoolByMemberIDAndLastUpdateListener.onFail(Code, msg);
            }

            @Override
            public void onStopUseApp() {
                onGetSchoolByMemberIDAndLastUpdateListener.onStopUseApp();
            }

            @Override
            public void NewSchoolSuccess(SchoolModel schoolModel) {

            }
        });
        schoolNet.getSchoolByMemberIDAndLastUpdate(schoolMemberID);
    }

    /**
     * Has no success callback, so a successful getSchoolByMemberID gives the caller no signal.
     */
    public interface OnGetSchoolByMemberIDListener{
        void onFail(int Code, String msg);
        void onStopUseApp();
    }
    /**
     * Forwards only onFail and onStopUseApp; all three success callbacks from SchoolNet are
     * ignored, and the fetched school is not stored here.
     */
    public void getSchoolByMemberID(int schoolMemberID, int memberID, int logo, final OnGetSchoolByMemberIDListener onGetSchoolByMemberIDListener) {
        SchoolNet schoolNet = new SchoolNet();
        schoolNet.context = context;
        schoolNet.onSetSchoolListener(new SchoolNet.onSchoolListener() {
            @Override
            public void onGetSchoolInfoSuccess(SchoolModel school) {

            }

            @Override
            public void onSetSchoolInfoSuccess() {

            }

            @Override
            public void onFail(int Code, String msg) {
                onGetSchoolByMemberIDListener.onFail(Code, msg);
            }

            @Override
            public void onStopUseApp() {
                onGetSchoolByMemberIDListener.onStopUseApp();
            }

            @Override
            public void NewSchoolSuccess(SchoolModel schoolModel) {

            }
        });
        schoolNet.getSchoolByMemberID(schoolMemberID, memberID, logo);
    }
}
