/*
 * Holds the endpoint addresses for fetching a school class's course list and a course lesson.
 */
package com.fenbevia.bestreading.Network;

public class CourseAPI {
    public static String getSchoolClassCourseURL = "https://api.example/v150/CourseAPI/GetSchoolClassCourseList.ashx";
    public static String getCourseLessonURL = "https://api.example/v150/CourseAPI/GetCourseLesson.ashx";
}
