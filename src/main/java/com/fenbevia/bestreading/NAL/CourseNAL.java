/*
 * Offers two course requests, a school class's course list and a single lesson, each on its own
 * CourseNet created per call with this object's context. CourseNet reports through one listener
 * with four callbacks. Each method forwards only the callback matching its own request plus
 * OnFail. The other two callbacks stay empty, so OnSuccess(String) and the other request's result
 * are never passed to the caller.
 */
package com.fenbevia.bestreading.NAL;

import android.content.Context;

import com.fenbevia.bestreading.Model.CourseLessonModel;
import com.fenbevia.bestreading.Model.CourseModel;
import com.fenbevia.bestreading.Network.CourseNet;

import java.util.List;

public class CourseNAL {
    private Context context;

    public CourseNAL(Context context) {
        this.context = context;
    }

    public interface OnGetSchoolClassCourseListener {
        /**
         * The parameter named courseLessonList holds CourseModel items, not CourseLessonModel.
         */
        void OnGetSchoolClassCourseList(List<CourseModel> courseLessonList);

        void OnFail(int errCode, String errMessage);
    }

    /**
     * Only schoolClassID selects the data; the list reaches the caller through
     * OnGetSchoolClassCourseList and failures through OnFail with CourseNet's code and message
     * unchanged.
     */
    public void GetSchoolClassCourseList(int schoolClassID, final OnGetSchoolClassCourseListener listener) {
        CourseNet courseNet = new CourseNet();
        courseNet.context = this.context;
        courseNet.getSchoolClassCourseList(schoolClassID);
        courseNet.setOnCourseListener(new CourseNet.OnCourseListener() {
            @Override
            public void OnGetSchoolClassCourseList(List<CourseModel> courseLessonList) {
                listener.OnGetSchoolClassCourseList(courseLessonList);
            }

            @Override
            public void OnFail(int errCode, String errMessage) {
                listener.OnFail(errCode,errMessage);
            }

            // Left empty: a plain message from CourseNet is dropped, and the caller's interface
            // has no method that could take it.
            @Override
            public void OnSuccess(String message) {

            }

            @Override
            public void OnGetCourseLesson(CourseLessonModel courseLessonModel) {

            }
        });

    }

    public interface OnGetCourseLessonListener {
        void OnGetCourseLesson(CourseLessonModel courseLessonModel);

        void OnFail(int errCode, String errMessage);
    }

    /**
     * Both ids are sent together in one request; the caller gets the resulting lesson model
     * through OnGetCourseLesson, or OnFail on error.
     */
    public void GetCourseLesson(int courseID, int lessonID, final OnGetCourseLessonListener listener) {
        CourseNet courseNet = new CourseNet();
        courseNet.context = this.context;
        courseNet.getCourseLesson(courseID, lessonID);
        courseNet.setOnCourseListener(new CourseNet.OnCourseListener() {
            @Override
            public void OnGetCourseLesson(CourseLessonModel courseLessonModel ) {
                listener.OnGetCourseLesson(courseLessonModel );
            }

            @Override
            public void OnFail(int errCode, String errMessage) {
                listener.OnFail(errCode,errMessage);
            }

            @Override
            public void OnSuccess(String message) {

            }

            // The course list callback belongs to the other request and is empty here.
            @Override
            public void OnGetSchoolClassCourseList(List<CourseModel> courseLessonList) {

            }
        });

    }
}
