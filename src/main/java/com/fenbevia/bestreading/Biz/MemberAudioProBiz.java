/*
 * Fetches a member's recorded reading audio list over the network, downloads every recording into
 * the app audio cache at once, and reports the list to the caller when all downloads finish.
 * getMemberAudio stores the listener and starts the request. DownloadAudio starts one DownloadBiz
 * per item, and DownloadAudio_Switch counts successes against the list size.
 */
package com.fenbevia.bestreading.Biz;

import android.content.Context;

import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Model.ReadingPracticeModel;
import com.fenbevia.bestreading.NAL.MemberAudioNAL;

import java.util.List;

public class MemberAudioProBiz {

    private Context context;
    private OnGtMemberAudioListener onGtMemberAudioListener;
    /**
     * Size is the number of downloads started and Position the number finished; both belong to the
     * latest list.
     */
    private int Size = 0;
    private int Position = 0;

    public MemberAudioProBiz(Context mcontext) {
        context = mcontext;
    }

    public void getMemberAudio(int bookid, int levelid, int memberid, int time, OnGtMemberAudioListener onGtMemberAudioListener_) {
        onGtMemberAudioListener = onGtMemberAudioListener_;
        MemberAudioNAL memberAudioNAL = new MemberAudioNAL(context);
        memberAudioNAL.getMemberaudioDetaillist(bookid, levelid, memberid, time, new MemberAudioNAL.OnGetMemberaudioDetaillistListener() {
            @Override
            public void onSuccess(List<ReadingPracticeModel> memberaudiodetaillist) {
                DownloadAudio(memberaudiodetaillist);
            }

            @Override
            public void onFail(int code, String msg) {
                onGtMemberAudioListener.onFail(code, msg);
            }
        });
    }

    private void DownloadAudio(List<ReadingPracticeModel> memberaudiodetaillist) {
        Size = memberaudiodetaillist.size();
        // Reset for each list so counting starts from zero.
        Position = 0;
        if (Size == 0) {
            // 没有录音需要下载，直接回调成功
            onGtMemberAudioListener.onSuccess(memberaudiodetaillist);
            return;
        }
        for (int i = 0; i < memberaudiodetaillist.size(); i++) {
            DownloadBiz downloadBiz = new DownloadBiz(context);
            downloadBiz.Download_File(memberaudiodetaillist.get(i).getReadAudioURL(), AppPath.getAppaudiocache(), new DownloadBiz.OnDownloadListener() {
                @Override
                public void onSuccess() {
                    DownloadAudio_Switch(memberaudiodetaillist);
                }

                @Override
                public void onLoading(int progress) {
                }

                @Override
                public void onFail() {
                    // A failed download reports code 10 and leaves Position short of Size, so
                    // onSuccess is not called for this list; each failure calls onFail again.
                    onGtMemberAudioListener.onFail(10, "录音下载失败");
                }
            });
        }
    }

    // 全部录音下载完成后回调成功
    private void DownloadAudio_Switch(List<ReadingPracticeModel> memberaudiodetaillist) {
        // Completion order doesn't matter: with three items, the third success of any of them
        // makes Position 3 equal Size and fires onSuccess once.
        Position = Position + 1;
        if (Size == Position) {
            onGtMemberAudioListener.onSuccess(memberaudiodetaillist);
        }
    }

    public interface OnGtMemberAudioListener {
        void onSuccess(List<ReadingPracticeModel> memberaudiodetaillist);
        void onFail(int code, String msg);
    }
}
