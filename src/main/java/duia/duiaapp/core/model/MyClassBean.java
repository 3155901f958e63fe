/*
 * Carries one class the student belongs to: its dates, payment and service settings, and two
 * nested holders for a schedule course and an interview. There are no setters in any of the three
 * types, so every value comes from however the object was filled. Absent fields stay at Java
 * defaults of 0 or null. The nested objects are separate references that may each be null, so code
 * reaching a course or interview through this class must check them first.
 */
package duia.duiaapp.core.model;

/**
 * One of the student's classes as the server sends it (getMyClasses, getMyClassList), with the
 * class's current schedule course and its interview, if any. VipClassEntity(MyClassBean) turns it
 * into the stored class row.
 */
public class MyClassBean {

    /**
     * An int, while orderId and classStudentId are long. The nested AppClassScheduleCourse.classId
     * is also int, but ClassesInterview.classId is a String, so matching a class across these
     * holders needs a type conversion.
     */
    private int id;
    private String coverUrl;
    private String classNo;
    /**
     * startDate, endDate, payTime, stopTime, payTermsDate and currTime are longs, while
     * dropOutStartDate and dropOutEndDate are strings, so values from the two groups cannot be
     * compared without parsing.
     */
    private long startDate;
    private long endDate;
    private long payTime;
    private long stopTime;
    private int payTermsStatus;
    private long payTermsDate;
    private int classScheduleId;
    private int classTypeId;
    private String title;
    private int classForum;
    private int applyStatus;
    private int myGuarantee;
    private int myInsurance;
    private int scholarship;
    private int tempClass;
    private String classroomType;
    private int skuId;
    private int studyProgress;
    private String qqNum;
    /**
     * Text rather than a boolean, so any truth test has to compare strings and handle null.
     */
    private String hasService;
    private String serviceKey;
    private String keyType;
    private int receptionMode;
    private String robotId;
    /**
     * A time value stored with the bean; this class does not compare it with startDate or endDate.
     */
    private long currTime;
    private String dropOutStartDate;
    private String dropOutEndDate;
    private long orderId;
    private long classStudentId;
    private AppClassScheduleCourse appClassScheduleCourse;
    private ClassesInterview classesInterview;

    public int getId() {
        return id;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getClassNo() {
        return classNo;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getPayTime() {
        return payTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public int getPayTermsStatus() {
        return payTermsStatus;
    }

    public long getPayTermsDate() {
        return payTermsDate;
    }

    public int getClassScheduleId() {
        return classScheduleId;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public String getTitle() {
        return title;
    }

    public int getClassForum() {
        return classForum;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public int getMyGuarantee() {
        return myGuarantee;
    }

    public int getMyInsurance() {
        return myInsurance;
    }

    public int getScholarship() {
        return scholarship;
    }

    public int getTempClass() {
        return tempClass;
    }

    public String getClassroomType() {
        return classroomType;
    }

    public int getSkuId() {
        return skuId;
    }

    public int getStudyProgress() {
        return studyProgress;
    }

    public String getQqNum() {
        return qqNum;
    }

    public String getHasService() {
        return hasService;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public String getKeyType() {
        return keyType;
    }

    public int getReceptionMode() {
        return receptionMode;
    }

    public String getRobotId() {
        return robotId;
    }

    public long getCurrTime() {
        return currTime;
    }

    public String getDropOutStartDate() {
        return dropOutStartDate;
    }

    public String getDropOutEndDate() {
        return dropOutEndDate;
    }

    public long getOrderId() {
        return orderId;
    }

    public long getClassStudentId() {
        return classStudentId;
    }

    /**
     * Returns null when the bean was filled without a schedule course; nothing here substitutes an
     * empty one.
     */
    public AppClassScheduleCourse getAppClassScheduleCourse() {
        return appClassScheduleCourse;
    }

    /**
     * Returns null when the bean was filled without an interview.
     */
    public ClassesInterview getClassesInterview() {
        return classesInterview;
    }

    /** The class's current (next) schedule course. */
    public static class AppClassScheduleCourse {

        private int id;
        private int chapterId;
        private String chapterName;
        private String courseName;
        private long classDate;
        private String startTime;
        private String endTime;
        private String liveRoomId;
        private String pptUrl;
        private int state;
        private int authorityUserId;
        private String ccRoomId;
        private String playPass;
        private int classId;
        private int type;
        private int buy;
        private int vacate;
        /**
         * courseOrder and chapterOrder are strings here but ints in LessonBean. Sorting them as
         * text puts 10 before 9, so they must be parsed before any numeric ordering.
         */
        private String courseOrder;
        private String chapterOrder;
        private String classroomType;
        private String classType;

        public int getId() {
            return id;
        }

        public int getChapterId() {
            return chapterId;
        }

        public String getChapterName() {
            return chapterName;
        }

        public String getCourseName() {
            return courseName;
        }

        public long getClassDate() {
            return classDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getLiveRoomId() {
            return liveRoomId;
        }

        public String getPptUrl() {
            return pptUrl;
        }

        public int getState() {
            return state;
        }

        public int getAuthorityUserId() {
            return authorityUserId;
        }

        public String getCcRoomId() {
            return ccRoomId;
        }

        public String getPlayPass() {
            return playPass;
        }

        public int getClassId() {
            return classId;
        }

        public int getType() {
            return type;
        }

        public int getBuy() {
            return buy;
        }

        public int getVacate() {
            return vacate;
        }

        public String getCourseOrder() {
            return courseOrder;
        }

        public String getChapterOrder() {
            return chapterOrder;
        }

        public String getClassroomType() {
            return classroomType;
        }

        public String getClassType() {
            return classType;
        }
    }

    /** The class's interview appointment. */
    public static class ClassesInterview {

        /**
         * A String here but an int in the outer class and in AppClassScheduleCourse. For example,
         * outer id 42 matches only the text 42, so comparing them needs parsing or String.valueOf.
         */
        private String classId;
        private int type;
        /**
         * Both interview ids are strings too, so they need the same conversion before being
         * compared with any int id.
         */
        private String classInterviewId;
        private String classInterviewStudentId;

        public String getClassId() {
            return classId;
        }

        public int getType() {
            return type;
        }

        public String getClassInterviewId() {
            return classInterviewId;
        }

        public String getClassInterviewStudentId() {
            return classInterviewStudentId;
        }
    }
}
