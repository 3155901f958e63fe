/*
 * Flattens a class record (MyClassBean), its optional schedule course and its optional interview
 * object into one flat bean of long, int, String and boolean fields, with a getter and setter for
 * each field. The MyClassBean constructor copies the class fields, computes the gap between the
 * local clock and the server time, and then fills the schedule and interview groups only when
 * those nested objects exist. When a schedule course is present, endDate is pushed back by one
 * day; when it is absent, endDate is copied unchanged. The long constructor sets every field
 * except the two tip flags straight from its arguments, and the no-arg constructor leaves all
 * fields at Java defaults. The setters only store values: changing one field never recalculates
 * another.
 */
package duia.duiaapp.core.model;

/**
 * vip课程实体,在课程字段基础上增加了课表字段
 */

public class VipClassEntity {
	
	/**
	 * Both tip flags start false and no constructor touches them, so only setShowTip and
	 * setShowZCTip can change them.
	 */
	private boolean showTip;
	private boolean showZCTip;

	/**
	 * Boxed Long rather than long, so it is null after the no-arg constructor; unboxing it into a
	 * long there throws NullPointerException.
	 */
	private Long id;
	private String coverUrl;//封面地址
	private String classNo;//班级编号
	/**
	 * Plain longs compared against System.currentTimeMillis() elsewhere in this class, so the time
	 * fields here are treated as epoch milliseconds.
	 */
	private long startDate;  // 服务开始时间
	private long payTime; 	// 付款时间
	private long stopTime;
	private int payTermsStatus;	//合同状态
	private long payTermsDate;//合同付款日期
	/**
	 * Copied from MyClassBean itself, not from its schedule course, so it can differ from
	 * schedule_id, which comes from the nested schedule object.
	 */
	private int classScheduleId;
	private int classTypeId;
	private String title;
	private int classForum;//是否有论坛
	private int applyStatus; //报考状态
	private int myGuarantee; // 是否拥有0元无忧
	private int myInsurance; // 是否拥有退学保险
	private int scholarship;//是否有奖学金
	private int tempClass;
	/**
	 * The class record's own classroom type; schedule_classroomType holds the schedule course's
	 * value and is null when no schedule course exists.
	 */
	private String classroomType;	//班级类型
	private int skuId;
	private int studyProgress;//课程学习进度
	private String qqNum;
	/**
	 * Held as a String rather than a boolean, so callers compare its text rather than testing it
	 * as a flag.
	 */
	private String hasService;
	private String serviceKey;
	private String keyType;
	private int receptionMode; //接待模式
	private String robotId; //接待机器人id
	/**
	 * Server time copied from MyClassBean; the MyClassBean constructor reads it back to compute
	 * timedif.
	 */
	private long currTime; // 服务器当前时间
	/**
	 * Local time minus server time, in milliseconds. For example, local 1,000,500 and server
	 * 1,000,000 give 500, meaning the local clock is 500 ms ahead; a negative value means the
	 * local clock lags. Server time can then be estimated as local time minus timedif.
	 */
	private long timedif;//服务器时间于本机时间差值
	/**
	 * Unlike the other dates, which are long, these two are Strings and are stored exactly as
	 * received.
	 */
	private String dropOutStartDate;
	private String dropOutEndDate;
	private long orderId; // 订单ID
	private long classStudentId; // 学生班级
	
	/*课表等数据*/
	private int schedule_id;//用于课表
	private int schedule_chapterId ;
	private String schedule_chapterName ;
	private String schedule_courseName ;
	private long schedule_classDate ;
	private String schedule_startTime ;		
	private String schedule_endTime ;
	private String schedule_liveRoomId ;
	private String schedule_pptUrl;	
	private int schedule_state;
	private int schedule_authorityUserId ;
	private String schedule_ccRoomId ;
	private String schedule_playPass ;
	/**
	 * An int here, while sub_classId in the interview group is a String, so the two ids cannot be
	 * compared directly.
	 */
	private int schedule_classId ;		
	private int schedule_type	;
	private int schedule_buy	;		//是否已购买
	private int schedule_vacate	;		//该班级是否休假
	private String schedule_courseOrder ;
	private String schedule_chapterOrder ;
	private String schedule_classroomType ;	
	private String schedule_classType ;
	/**
	 * Its meaning depends on how it was built: the MyClassBean constructor adds one day when a
	 * schedule course exists, while the long constructor and setEndDate store the value as given.
	 */
	private long endDate;

	/*直播间属性	*/
	private String sub_classId ;
	private int sub_type ;
	private String sub_classInterviewId ;
	private String sub_classInterviewStudentId ;
	
	/**
	 * myClass must be non-null, since the first getter call would throw NullPointerException. The
	 * (long) cast followed by autoboxing means id is never null on this path.
	 */
	public VipClassEntity(MyClassBean myClass) {
		this.id = (long) myClass.getId();
		this.coverUrl = myClass.getCoverUrl();
		this.classNo = myClass.getClassNo();
		this.startDate = myClass.getStartDate();
		this.payTime = myClass.getPayTime();
		this.stopTime = myClass.getStopTime();
		this.payTermsStatus = myClass.getPayTermsStatus();
		this.payTermsDate = myClass.getPayTermsDate();
		this.classScheduleId = myClass.getClassScheduleId();
		this.classTypeId = myClass.getClassTypeId();
		this.title = myClass.getTitle();
		this.classForum = myClass.getClassForum();
		this.applyStatus = myClass.getApplyStatus();
		this.myGuarantee = myClass.getMyGuarantee();
		this.myInsurance = myClass.getMyInsurance();
		this.scholarship = myClass.getScholarship();
		this.tempClass = myClass.getTempClass();
		this.classroomType = myClass.getClassroomType();
		this.skuId = myClass.getSkuId();
		this.studyProgress = myClass.getStudyProgress();
		this.qqNum = myClass.getQqNum();
		this.hasService = myClass.getHasService();
		this.serviceKey = myClass.getServiceKey();
		this.keyType = myClass.getKeyType();
		this.receptionMode = myClass.getReceptionMode();
		this.robotId = myClass.getRobotId();
		this.currTime = myClass.getCurrTime();
		// Must run after currTime is assigned, since it reads this.currTime; swapping the two
		// lines would compute the gap against 0. The gap is measured once, at construction, and is
		// not refreshed later.
		this.timedif = System.currentTimeMillis()-this.currTime; //当前本地时间－服务器时间
		this.dropOutStartDate = myClass.getDropOutStartDate();
		this.dropOutEndDate = myClass.getDropOutEndDate();
		this.orderId = myClass.getOrderId();
		this.classStudentId = myClass.getClassStudentId();
		
		// The schedule course is fetched again for each field; every copy below depends on this
		// null check, since any of those getters would throw on a null object.
		if(myClass.getAppClassScheduleCourse()!=null){
			this.schedule_id = myClass.getAppClassScheduleCourse().getId() ;
			this.schedule_chapterId = myClass.getAppClassScheduleCourse().getChapterId() ;
			this.schedule_chapterName = myClass.getAppClassScheduleCourse().getChapterName() ;
			this.schedule_courseName = myClass.getAppClassScheduleCourse().getCourseName() ;
			this.schedule_classDate = myClass.getAppClassScheduleCourse().getClassDate() ;
			this.schedule_startTime = myClass.getAppClassScheduleCourse().getStartTime() ;
			this.schedule_endTime = myClass.getAppClassScheduleCourse().getEndTime() ;
			this.schedule_liveRoomId = myClass.getAppClassScheduleCourse().getLiveRoomId() ;
			this.schedule_pptUrl = myClass.getAppClassScheduleCourse().getPptUrl() ;
			this.schedule_state = myClass.getAppClassScheduleCourse().getState() ;
			this.schedule_authorityUserId = myClass.getAppClassScheduleCourse().getAuthorityUserId() ;
			this.schedule_ccRoomId = myClass.getAppClassScheduleCourse().getCcRoomId() ;
			this.schedule_playPass = myClass.getAppClassScheduleCourse().getPlayPass() ;
			this.schedule_classId = myClass.getAppClassScheduleCourse().getClassId() ;
			this.schedule_type = myClass.getAppClassScheduleCourse().getType() ;
			this.schedule_buy = myClass.getAppClassScheduleCourse().getBuy() ;
			this.schedule_vacate = myClass.getAppClassScheduleCourse().getVacate() ;
			this.schedule_courseOrder = myClass.getAppClassScheduleCourse().getCourseOrder() ;
			this.schedule_chapterOrder = myClass.getAppClassScheduleCourse().getChapterOrder() ;
			this.schedule_classroomType = myClass.getAppClassScheduleCourse().getClassroomType() ;	
			this.schedule_classType = myClass.getAppClassScheduleCourse().getClassType() ;
			// 24*60*60*1000 is 86,400,000 ms, one day, which fits in int before it is added to the
			// end date. For example, an end date of 1,700,000,000,000 becomes 1,700,086,400,000.
			this.endDate = myClass.getEndDate()+24*60*60*1000 ; //加上一天
		}else{
			// Explicit zero and null values keep the schedule group consistent: every schedule
			// field reads as empty, even though a new object would hold these defaults anyway.
			this.schedule_id = 0 ;
			this.schedule_chapterId = 0 ;
			this.schedule_chapterName = null ;
			this.schedule_courseName = null ;
			this.schedule_classDate = 0 ;
			this.schedule_startTime = null ;
			this.schedule_endTime = null ;
			this.schedule_liveRoomId = null ;
			this.schedule_pptUrl = null ;
			this.schedule_state = 0 ;
			this.schedule_authorityUserId = 0 ;
			this.schedule_ccRoomId = null ;
			this.schedule_playPass = null ;
			this.schedule_classId = 0 ;
			this.schedule_type = 0 ;
			this.schedule_buy = 0 ;
			this.schedule_vacate = 0 ;
			this.schedule_courseOrder = null ;
			this.schedule_chapterOrder = null ;
			this.schedule_classroomType = null ;	
			this.schedule_classType = null ;
			// No extra day on this branch, so the same raw end date yields an endDate one day
			// earlier than it would with a schedule course present.
			this.endDate = myClass.getEndDate() ;
		}
		
		// Only the interview group depends on this check; when it fails, the sub_ fields stay null
		// or 0 from field initialisation.
		if(myClass.getClassesInterview()!=null){
			this.sub_classId = myClass.getClassesInterview().getClassId();
			this.sub_type = myClass.getClassesInterview().getType();
			this.sub_classInterviewId = myClass.getClassesInterview().getClassInterviewId();
			this.sub_classInterviewStudentId = myClass.getClassesInterview().getClassInterviewStudentId();
		}
	}
	/**
	 * The parameter order does not follow the field order: endDate comes fourth, receptionMode
	 * sits before serviceKey, and sub_type comes last. Many neighbours share a type (long, String,
	 * int), so swapped arguments still compile and silently land in the wrong field.
	 */
	public VipClassEntity(Long id, String coverUrl, String classNo, long startDate, long endDate, long payTime, long stopTime, int payTermsStatus, long payTermsDate,
			int classScheduleId, int classTypeId, String title, int classForum, int applyStatus, int myGuarantee, int myInsurance, int scholarship, int tempClass,
			String classroomType, int skuId, int studyProgress, String qqNum, String hasService, int receptionMode, String serviceKey, String keyType, String robotId,long currTime, long timedif,
			String dropOutStartDate, String dropOutEndDate, long orderId, long classStudentId,
			int schedule_id, int schedule_chapterId, String schedule_chapterName, String schedule_courseName, long schedule_classDate,
			String schedule_startTime, String schedule_endTime, String schedule_liveRoomId, String schedule_pptUrl, int schedule_state,
			int schedule_authorityUserId, String schedule_ccRoomId, String schedule_playPass, int schedule_classId, int schedule_type,
			int schedule_buy, int schedule_vacate, String schedule_courseOrder, String schedule_chapterOrder,
			String schedule_classroomType, String schedule_classType,String sub_classId , String sub_classInterviewId
			, String sub_classInterviewStudentId , int sub_type) {
		// Unlike the MyClassBean constructor, nothing here is derived: timedif is stored as passed
		// rather than recomputed from currTime, and endDate gets no extra day.
		this.id = id;
		this.coverUrl = coverUrl;
		this.classNo = classNo;
		this.startDate = startDate;
		this.endDate = endDate;
		this.payTime = payTime;
		this.stopTime = stopTime;
		this.payTermsStatus = payTermsStatus;
		this.payTermsDate = payTermsDate;
		this.classScheduleId = classScheduleId;
		this.classTypeId = classTypeId;
		this.title = title;
		this.classForum = classForum;
		this.applyStatus = applyStatus;
		this.myGuarantee = myGuarantee;
		this.myInsurance = myInsurance;
		this.scholarship = scholarship;
		this.tempClass = tempClass;
		this.classroomType = classroomType;
		this.skuId = skuId;
		this.studyProgress = studyProgress;
		this.qqNum = qqNum;
		this.hasService = hasService;
		this.receptionMode = receptionMode;
		this.serviceKey = serviceKey;
		this.keyType = keyType;
		this.robotId = robotId;
		this.currTime = currTime;
		this.timedif = timedif;
		this.dropOutStartDate = dropOutStartDate;
		this.dropOutEndDate = dropOutEndDate;
		this.orderId = orderId;
		this.classStudentId = classStudentId;
		
		
		this.schedule_id = schedule_id ;
		this.schedule_chapterId = schedule_chapterId ;
		this.schedule_chapterName = schedule_chapterName ;
		this.schedule_courseName = schedule_courseName ;
		this.schedule_classDate = schedule_classDate ;
		this.schedule_startTime = schedule_startTime ;
		this.schedule_endTime = schedule_endTime ;
		this.schedule_liveRoomId = schedule_liveRoomId ;
		this.schedule_pptUrl = schedule_pptUrl ;
		this.schedule_state = schedule_state ;
		this.schedule_authorityUserId = schedule_authorityUserId ;
		this.schedule_ccRoomId = schedule_ccRoomId ;
		this.schedule_playPass = schedule_playPass ;
		this.schedule_classId = schedule_classId ;
		this.schedule_type = schedule_type ;
		this.schedule_buy = schedule_buy ;
		this.schedule_vacate = schedule_vacate	;
		this.schedule_courseOrder = schedule_courseOrder ;
		this.schedule_chapterOrder = schedule_chapterOrder ;
		this.schedule_classroomType = schedule_classroomType ;
		this.schedule_classType = schedule_classType ;
		

		/*直播间属性	*/
		this.sub_classId = sub_classId;
		this.sub_classInterviewId  =sub_classInterviewId;
		this.sub_classInterviewStudentId = sub_classInterviewStudentId;
		this.sub_type = sub_type;
		
		
	}
	
	/**
	 * Leaves id null, the tip flags false, numbers 0 and Strings null; callers must fill the
	 * fields through the setters.
	 */
	public VipClassEntity() {

	}

	
	
	public String getSchedule_classType() {
		return schedule_classType;
	}
	public void setSchedule_classType(String schedule_classType) {
		this.schedule_classType = schedule_classType;
	}
	/**
	 * Returns the boxed value, which is null only if the no-arg constructor or setId(null) was
	 * used.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getClassNo() {
		return classNo;
	}

	public void setClassNo(String classNo) {
		this.classNo = classNo;
	}

	public long getStartDate() {
		return startDate;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	/**
	 * May already include the one-day extension added by the MyClassBean constructor; callers must
	 * not add it again for beans built that way.
	 */
	public long getEndDate() {
		return endDate;
	}

	/**
	 * Stores the value as given, with no one-day adjustment, even when a schedule course is
	 * present.
	 */
	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public long getPayTime() {
		return payTime;
	}

	public void setPayTime(long payTime) {
		this.payTime = payTime;
	}

	public long getStopTime() {
		return stopTime;
	}

	public void setStopTime(long stopTime) {
		this.stopTime = stopTime;
	}

	public int getPayTermsStatus() {
		return payTermsStatus;
	}

	public void setPayTermsStatus(int payTermsStatus) {
		this.payTermsStatus = payTermsStatus;
	}

	public long getPayTermsDate() {
		return payTermsDate;
	}

	public void setPayTermsDate(long payTermsDate) {
		this.payTermsDate = payTermsDate;
	}

	/**
	 * Reads the class record's own schedule id, not the schedule course's id returned by
	 * getSchedule_id.
	 */
	public int getClassScheduleId() {
		return classScheduleId;
	}

	public void setClassScheduleId(int classScheduleId) {
		this.classScheduleId = classScheduleId;
	}

	public int getClassTypeId() {
		return classTypeId;
	}

	public void setClassTypeId(int classTypeId) {
		this.classTypeId = classTypeId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getClassForum() {
		return classForum;
	}

	public void setClassForum(int classForum) {
		this.classForum = classForum;
	}

	public int getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(int applyStatus) {
		this.applyStatus = applyStatus;
	}

	public int getMyGuarantee() {
		return myGuarantee;
	}

	public void setMyGuarantee(int myGuarantee) {
		this.myGuarantee = myGuarantee;
	}

	public int getMyInsurance() {
		return myInsurance;
	}

	public void setMyInsurance(int myInsurance) {
		this.myInsurance = myInsurance;
	}

	public int getScholarship() {
		return scholarship;
	}

	public void setScholarship(int scholarship) {
		this.scholarship = scholarship;
	}

	public int getTempClass() {
		return tempClass;
	}

	public void setTempClass(int tempClass) {
		this.tempClass = tempClass;
	}

	public String getClassroomType() {
		return classroomType;
	}

	public void setClassroomType(String classroomType) {
		this.classroomType = classroomType;
	}

	public int getSkuId() {
		return skuId;
	}

	public void setSkuId(int skuId) {
		this.skuId = skuId;
	}

	public int getStudyProgress() {
		return studyProgress;
	}

	public void setStudyProgress(int studyProgress) {
		this.studyProgress = studyProgress;
	}

	public String getQqNum() {
		return qqNum;
	}

	public void setQqNum(String qqNum) {
		this.qqNum = qqNum;
	}

	public String getHasService() {
		return hasService;
	}

	public void setHasService(String hasService) {
		this.hasService = hasService;
	}

	public String getServiceKey() {
		return serviceKey;
	}

	public void setServiceKey(String serviceKey) {
		this.serviceKey = serviceKey;
	}

	public String getKeyType() {
		return keyType;
	}

	public void setKeyType(String keyType) {
		this.keyType = keyType;
	}

	public int getReceptionMode() {
		return receptionMode;
	}

	public void setReceptionMode(int receptionMode) {
		this.receptionMode = receptionMode;
	}

	public String getRobotId() {
		return robotId;
	}

	public void setRobotId(String robotId) {
		this.robotId = robotId;
	}

	public long getCurrTime() {
		return currTime;
	}

	/**
	 * Changing currTime does not update timedif, so the two can disagree after this call.
	 */
	public void setCurrTime(long currTime) {
		this.currTime = currTime;
	}

	/**
	 * Positive when the local clock was ahead of the server at construction, negative when it was
	 * behind, in milliseconds.
	 */
	public long getTimedif() {
		return timedif;
	}

	/**
	 * Overwrites the stored gap without checking it against currTime or the local clock.
	 */
	public void setTimedif(long timedif) {
		this.timedif = timedif;
	}

	public String getDropOutStartDate() {
		return dropOutStartDate;
	}

	public void setDropOutStartDate(String dropOutStartDate) {
		this.dropOutStartDate = dropOutStartDate;
	}

	public String getDropOutEndDate() {
		return dropOutEndDate;
	}

	public void setDropOutEndDate(String dropOutEndDate) {
		this.dropOutEndDate = dropOutEndDate;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public long getClassStudentId() {
		return classStudentId;
	}

	public void setClassStudentId(long classStudentId) {
		this.classStudentId = classStudentId;
	}

	/**
	 * Returns 0 when the bean came from a MyClassBean that had no schedule course.
	 */
	public int getSchedule_id() {
		return schedule_id;
	}
	public void setSchedule_id(int schedule_id) {
		this.schedule_id = schedule_id;
	}
	public int getSchedule_chapterId() {
		return schedule_chapterId;
	}
	public void setSchedule_chapterId(int schedule_chapterId) {
		this.schedule_chapterId = schedule_chapterId;
	}
	public String getSchedule_chapterName() {
		return schedule_chapterName;
	}
	public void setSchedule_chapterName(String schedule_chapterName) {
		this.schedule_chapterName = schedule_chapterName;
	}
	public String getSchedule_courseName() {
		return schedule_courseName;
	}
	public void setSchedule_courseName(String schedule_courseName) {
		this.schedule_courseName = schedule_courseName;
	}
	/**
	 * Returns 0 when there was no schedule course, whereas the start and end times are Strings and
	 * come back null in that case.
	 */
	public long getSchedule_classDate() {
		return schedule_classDate;
	}
	public void setSchedule_classDate(long schedule_classDate) {
		this.schedule_classDate = schedule_classDate;
	}
	public String getSchedule_startTime() {
		return schedule_startTime;
	}
	public void setSchedule_startTime(String schedule_startTime) {
		this.schedule_startTime = schedule_startTime;
	}
	public String getSchedule_endTime() {
		return schedule_endTime;
	}
	public void setSchedule_endTime(String schedule_endTime) {
		this.schedule_endTime = schedule_endTime;
	}
	public String getSchedule_liveRoomId() {
		return schedule_liveRoomId;
	}
	public void setSchedule_liveRoomId(String schedule_liveRoomId) {
		this.schedule_liveRoomId = schedule_liveRoomId;
	}
	public String getSchedule_pptUrl() {
		return schedule_pptUrl;
	}
	public void setSchedule_pptUrl(String schedule_pptUrl) {
		this.schedule_pptUrl = schedule_pptUrl;
	}
	public int getSchedule_state() {
		return schedule_state;
	}
	public void setSchedule_state(int schedule_state) {
		this.schedule_state = schedule_state;
	}
	public int getSchedule_authorityUserId() {
		return schedule_authorityUserId;
	}
	public void setSchedule_authorityUserId(int schedule_authorityUserId) {
		this.schedule_authorityUserId = schedule_authorityUserId;
	}
	public String getSchedule_ccRoomId() {
		return schedule_ccRoomId;
	}
	public void setSchedule_ccRoomId(String schedule_ccRoomId) {
		this.schedule_ccRoomId = schedule_ccRoomId;
	}
	public String getSchedule_playPass() {
		return schedule_playPass;
	}
	public void setSchedule_playPass(String schedule_playPass) {
		this.schedule_playPass = schedule_playPass;
	}
	public int getSchedule_classId() {
		return schedule_classId;
	}
	public void setSchedule_classId(int schedule_classId) {
		this.schedule_classId = schedule_classId;
	}
	public int getSchedule_type() {
		return schedule_type;
	}
	public void setSchedule_type(int schedule_type) {
		this.schedule_type = schedule_type;
	}
	/**
	 * Returns 0 both when no schedule course existed and when the course itself reported 0, so the
	 * two cases look the same here.
	 */
	public int getSchedule_buy() {
		return schedule_buy;
	}
	public void setSchedule_buy(int schedule_buy) {
		this.schedule_buy = schedule_buy;
	}
	public int getSchedule_vacate() {
		return schedule_vacate;
	}
	public void setSchedule_vacate(int schedule_vacate) {
		this.schedule_vacate = schedule_vacate;
	}
	public String getSchedule_courseOrder() {
		return schedule_courseOrder;
	}
	public void setSchedule_courseOrder(String schedule_courseOrder) {
		this.schedule_courseOrder = schedule_courseOrder;
	}
	public String getSchedule_chapterOrder() {
		return schedule_chapterOrder;
	}
	public void setSchedule_chapterOrder(String schedule_chapterOrder) {
		this.schedule_chapterOrder = schedule_chapterOrder;
	}
	public String getSchedule_classroomType() {
		return schedule_classroomType;
	}
	public void setSchedule_classroomType(String schedule_classroomType) {
		this.schedule_classroomType = schedule_classroomType;
	}
	
	
	
	/**
	 * Returns null when the source MyClassBean had no interview object.
	 */
	public String getSub_classId() {
		return sub_classId;
	}
	public void setSub_classId(String sub_classId) {
		this.sub_classId = sub_classId;
	}
	public String getSub_classInterviewId() {
		return sub_classInterviewId;
	}
	public void setSub_classInterviewId(String sub_classInterviewId) {
		this.sub_classInterviewId = sub_classInterviewId;
	}
	public String getSub_classInterviewStudentId() {
		return sub_classInterviewStudentId;
	}
	public void setSub_classInterviewStudentId(String sub_classInterviewStudentId) {
		this.sub_classInterviewStudentId = sub_classInterviewStudentId;
	}
	/**
	 * Returns 0 when no interview object was present, the same value a real type of 0 would give.
	 */
	public int getSub_type() {
		return sub_type;
	}
	public void setSub_type(int sub_type) {
		this.sub_type = sub_type;
	}
	/**
	 * Uses the get prefix rather than is, so code that looks for isShowTip by name will not find
	 * this accessor.
	 */
	public boolean getShowTip() {
		return showTip;
	}
	public void setShowTip(boolean showTip) {
		this.showTip = showTip;
	}
	/**
	 * Independent of showTip; the two flags are set and read separately and neither affects any
	 * other field.
	 */
	public boolean getShowZCTip() {
		return showZCTip;
	}
	public void setShowZCTip(boolean showZCTip) {
		this.showZCTip = showZCTip;
	}
	
	
}
