/*
 * Holds every server address the app uses: five base hosts, and one full URL string per endpoint
 * made by joining a path onto one of them. Most endpoint strings are private and reached through
 * instance getters on the single INSTANCE object. The payment page, the net host and the self-exam
 * and face groups are public static fields read directly. Nothing is computed per call, so each
 * getter returns the same string every time, and editing one base host moves every path joined to
 * it. Some URLs end in '?' or '/' and are finished by the caller with query pairs or a path
 * segment.
 */
package com.milevex.api;

import org.jetbrains.annotations.NotNull;

/**
 * Final with a private constructor, so INSTANCE is the only object; it holds no instance state of
 * its own.
 */
public final class Connect {

    /**
     * Call sites reach the private endpoint strings as Connect.INSTANCE.getX(), because those
     * getters are instance methods rather than static ones.
     */
    public static final Connect INSTANCE = new Connect();

    /**
     * No base host ends in a slash and every path below starts with one, so plain concatenation
     * gives exactly one separator; keep both halves that way when adding entries.
     */
    @NotNull
    private static final String HOST = "https://app.training.example";

    /**
     * Base for most /api endpoints below, such as login, user profile, course, project and credit
     * calls; exposed through getHOST_NEW so callers can join their own paths.
     */
    @NotNull
    private static final String HOST_NEW = "https://api.training.example";

    /**
     * Base of the exam service: practice and exam papers, mock exam, self-exam and the face-photo
     * submission paths all hang off it.
     */
    @NotNull
    private static final String HOST_BETA_NEW = "https://examapi.training.example";

    /**
     * Has no getter, so it reaches callers only through the public SMS, upload-token, user-image
     * and server-time fields built from it.
     */
    @NotNull
    private static final String HOST_API_CLOUD = "https://apicloud.training.example";

    @NotNull
    private static final String HOST_API_FACE = "https://face.training.example";

    /**
     * Public and read directly; the two attendance query endpoints and APP_SCAN are joined onto
     * it.
     */
    public static final  String HOST_API_NET = "http://netapi.training.example";

    /**
     * Scan attendance on HOST_NEW; APP_SCAN further down names a similar path on HOST_API_NET, so
     * the two are separate endpoints.
     */
    @NotNull    //扫一扫
    private static final String SCAN = HOST_NEW + "/api/attendance/addAttendance";

    @NotNull    //我的练习
    private static final String WDLX = HOST + "/Exercise/Index/";

    /**
     * Complete as it stands, with no trailing slash or query marker, unlike the page URLs around
     * it.
     */
    @NotNull
    private static final String MRWK_HELP = HOST + "/mrwk";

    /**
     * Ends with '?', so the caller appends only key=value pairs joined by '&'; adding another '?'
     * would give a malformed query.
     */
    @NotNull
    private static final String WDKS = HOST + "/Exercise/CourseExercises?";

    @NotNull    //申请学分
    private static final String SQXF = HOST + "/ApplyCredit/Index/";

    @NotNull   //我的错题
    private static final String WDCT = HOST + "/WrongQuestion/WrongQuestion/";

    /**
     * Like WDLX, the SQXF, WDCT and KQGL page URLs end in '/' and expect an appended segment.
     */
    @NotNull   //考勤管理
    private static final String KQGL = HOST + "/Attendance/Index/";

    /**
     * Public final field on its own payment host, read directly with no getter; changing HOST or
     * HOST_NEW leaves it untouched.
     */
    @NotNull
    public final static String SQXF_BUY_URL = "https://pay.training.example/h5pay/shop_buy.html";

    // ------------------------------------------------- new api -------------------------------------------

    @NotNull   //登陆
    private static final String LOGIN = HOST_NEW + "/api/user/login";

    @NotNull   //修改用户信息
    private static final String UPDATE_USER_INFO = HOST_NEW + "/api/user/updateUserbasicInfo";

    @NotNull   //个人信息
    private static final String GET_USER_INFO = HOST_NEW + "/api/user/getUserDetail";

    @NotNull   //证书查询
    private static final String CERTIFICATE_CHECK  = HOST_NEW + "/api/Certificate/getCertificate";

    @NotNull   //绑定学习卡&&用户信息
    private static final String BIND_CARD  = HOST_NEW + "/api/user/bindingLearnCard";

    @NotNull   //修改密码
    private static final String UPDATE_PASSWORD  = HOST_NEW + "/api/user/updateUserPassWord";

    /**
     * The three COURSELEVE endpoints form a drill-down, per their notes: categories, then projects
     * for a user and category id, then courses for a user and project id; each ends in '?' for
     * appended query pairs.
     */
    @NotNull    //获取培训类别
    private static final String API_COURSELEVE1 = HOST_NEW + "/api/Project/getTraining?";

    @NotNull   //根据用户ID和培训类别ID获取培训项目
    private static final String API_COURSELEVE2 = HOST_NEW + "/api/Project/getProject?";

    @NotNull   //根据用户ID和培训项目ID获取培训内容
    private static final String API_COURSELEVE3 = HOST_NEW + "/api/Project/getCourse?";

    /**
     * Same string as GET_JPKC_LIST_INFO, so both getters hit one endpoint, yet editing one
     * constant does not move the other.
     */
    @NotNull   //获取培训内容
    private static final String COURSE_INFO = HOST_NEW + "/api/Course/getCourse";

    @NotNull   //获取技术职称
    private static final String GET_ZC = HOST_NEW + "/api/user/getTechnicalTitle";

    @NotNull   //获取专业
    private static final String GET_ZY = HOST_NEW + "/api/user/getMajorOne";

    @NotNull   //获取二级专业
    private static final String GET_ZY_TWO = HOST_NEW + "/api/user/getMajorTwo";

    @NotNull   //忘记密码
    private static final String FORGET_PASSWORD = HOST_NEW + "/api/user/forgetPassWord";

    @NotNull   //课程查询
    private static final String SEARCH_COURSE = HOST_NEW + "/api/search/searchCourseByParam";

    /**
     * Ends in '?', so the caller supplies the query pairs.
     */
    @NotNull   //查询我的二维码信息
    private static final String GET_USER_QRCODE = HOST_NEW + "/api/user/getUserQRCode?";

    @NotNull   //新增用户培训课程
    private static final String ADD_USER_COURSE = HOST_NEW + "/api/search/addCourse";

    @NotNull   //获取证件/卡 类型
    private static final String GET_CREDENDIALSTYPE = HOST_NEW + "/api/user/getCredentialsType";

    @NotNull   //更新工作单位
    private static final String UPDATE_DEPARTNAME = HOST_NEW + "/api/user/updateDepartName";

    @NotNull    // 获取人员类别
    private static final String GET_PERSONTYPE = HOST_NEW + "/api/user/getPersonType";

    @NotNull   //获取组织机构树
    private static final String GET_ORGANIZATION_TREE = HOST_NEW + "/api/user/getOrganizationTree";

    @NotNull   //个人学分查询
    private static final String QUERY_CREDIT = HOST_NEW + "/api/user/queryCredit";

    /**
     * Separate from QUERY_CREDIT: this one sits under /api/WebApp, as do SQ_XF, APP_APPLY_CREDIT
     * and the want-to-study paper calls.
     */
    @NotNull    //APP 个人学分查询
    private static final String APP_QUERY_CREDIT = HOST_NEW + "/api/WebApp/queryCredits";

    @NotNull   //发送短信
    private static final String SEND_SMS = HOST_NEW + "/api/user/sendSms";

    @NotNull    //用戶註冊
    private static final String USER_REGIST = HOST_NEW + "/api/user/regist";

    @NotNull    //驗證信息
    private static final String USER_CHECK = HOST_NEW + "/api/user/checkData";

    /**
     * A static image path rather than an API call, so the result is a file URL to load directly.
     */
    @NotNull   //首页
    private static final String GET_ICON = HOST_NEW + "/static/public/xxbg.png";

    @NotNull   //获取新闻分类
    private static final String GET_NEWS_FL = HOST_NEW + "/api/index/getInformationClassTogetther";

    @NotNull   //根据id获取新闻
    private static final String GET_NEWS_INFO = HOST_NEW + "/api/index/getInformationByClass";

    @NotNull  //精品课程详情
    private static final String GET_JPKC_LIST_INFO = HOST_NEW + "/api/Course/getCourse";

    @NotNull  //精品课程
    private static final String GET_JPKC_LIST = HOST_NEW + "/api/study/course/perfect/list";

    @NotNull   //查询订阅关键字
    private static final String GET_USER_CHANNEL = HOST_NEW + "/api/subscribe/querySubscribeByUserId";

    @NotNull   //修改用户订阅
    private static final String MOTIFY_CHANNEL = HOST_NEW + "/api/subscribe/motifySubscribe";

    @NotNull    //更新课件学习信息
    private static final String UPDTATE_HANDOUT_TIMES = HOST_NEW + "/api/Course/updateHandoutsTime";

    /**
     * Handout times and courseware times go to two different endpoints; updating one does not
     * touch the other.
     */
    @NotNull    //更新课程学习与课时信息
    private static final String UPDTATE_COURSE_TIME = HOST_NEW + "/api/Course/updateCoursewareTime";

    @NotNull    //获取绑定详情
    private static final String GET_BING_DETAIL = HOST_NEW + "/api/user/getBingDetail";

    //------------------------------------ newApi----------------------------------------------//

    @NotNull    //查询未学完和已学完的课程
    private static final String GET_FJJ_PXB = HOST_NEW + "/api/Course/getCountCourse";

    @NotNull    //查询学分及考核结果
    private static final String GET_JJ_PXB  = HOST_NEW + "/api/Project/getCredit";

    @NotNull   //根据用户ID获取项目及通过课程
    private static final String GET_JJ_PROJECT = HOST_NEW + "/api/Project/getDetail";

    @NotNull   //根据培训项目id，获取通过课程列表
    private static final String GET_TRAIN_PROJECT = HOST_NEW + "/api/Course/getProjectCourse";

    @NotNull   //判断该学习卡是否绑定绑定
    private static final String IS_BIND_LEARN_CARD = HOST_NEW + "/api/Project/getIsHaveBindTraining";

    @NotNull    //删除我的项目
    private static final String DELETE_MY_PROJECT = HOST_NEW + "/api/Project/DeleteProjectFans";


    @NotNull    //学员申请学分
    private static final String SQ_XF = HOST_NEW + "/api/WebApp/applyCredits";

    /**
     * Separate from WDKS: a HOST page ending in '/' for an appended segment, whereas WDKS ends in
     * '?'.
     */
    @NotNull    //我的考试
    private static final String GET_WDKS = HOST + "/MyTest/Index/";


    @NotNull    //推荐项目
    private static final String GET_JJ_TJXM = HOST_NEW + "/api/Project/toGroomProjInfo";

    @NotNull    //更新Apk
    private static final String UPDATE_APK = HOST_NEW +"/api/app/getAppVersion";

    /**
     * Sits on HOST, not HOST_NEW, though its path starts with /api/app like UPDATE_APK; moving
     * HOST moves this one and APP_EXAM_Token.
     */
    @NotNull    //功能介绍
    private static final String XGNTY = HOST + "/api/app/getNewFeatureVersion";

    @NotNull    //模拟考试
    private static final String MNKS = HOST + "/exam/category";

    /**
     * Page form of the feature introduction, ending in '/' for an appended segment.
     */
    @NotNull    //功能介绍网址
    private static final String XGNTY_URL = HOST + "/NewFeature/Index/";


    /**
     * Uses the /api/comp prefix while SAVE_UNIT uses /api/company, so the two prefixes are not
     * interchangeable.
     */
    @NotNull  //获取单位根据区域获取单位
    private static final String GET_AREA_UNIT_NEW = HOST_NEW + "/api/comp/queryCompany";

    @NotNull   //单位保存
    private static final String SAVE_UNIT = HOST_NEW  + "/api/company/save";

    @NotNull    //获取区域
    private static final String GET_AREA = HOST_NEW + "/api/study/public/getCustomAreaList";


    @NotNull   //APP获取申请学分项目
    private static final String APP_APPLY_CREDIT = HOST_NEW + "/api/WebApp/GetHaveApplyCreditProject";


    /**
     * Both attendance calls are joined onto HOST_API_NET, a compile-time constant, so their values
     * are fixed when the class is compiled.
     */
    @NotNull       //APP 获取考勤计划
    private static final String APP_ATTENDANCE_MANAGEMENT = HOST_API_NET +"/api/AdminApi/getUserAttendance";

    @NotNull       //APP 获取考勤详情
    private static final String APP_ATTENDANCE_DETAILS = HOST_API_NET +"/api/AdminApi/attendanceDetailList";

    /**
     * A /v2 path on the exam host, while the paper, validate and submit calls that follow use
     * /examapi.
     */
    @NotNull   //APP V2获取练习
    private static final String APP_USER_EXCERCISE_LIST = HOST_BETA_NEW + "/v2/practices/4app/user";

    /**
     * Identical to APP_SUBMIT_EXERCISE_PAPER, so the constant alone does not distinguish fetching
     * from submitting; the trailing '/' expects an appended segment.
     */
    @NotNull    //APP v3 请求练习考试
    private static final String APP_USER_EXCERCISE_PAPER = HOST_BETA_NEW + "/examapi/practices/paper/user/";


    @NotNull    //APP v3 验证练习
    private static final String APP_EXCERCISE_VALIDATE = HOST_BETA_NEW + "/examapi/practices/validator/";


    @NotNull    //APPV3 提交练习试卷
    private static final String APP_SUBMIT_EXERCISE_PAPER = HOST_BETA_NEW + "/examapi/practices/paper/user/";


    /**
     * Both exam-list and exam-info endpoints are /v3 paths ending in 4app on the exam host.
     */
    @NotNull    //APP 获取考试列表
    private static final String APP_USER_EXAMS = HOST_BETA_NEW + "/v3/user/exams/4app";

    @NotNull
    private static final String APP_USER_EXAMS_INFO = HOST_BETA_NEW + "/v3/user/exam/info/4app";

    /**
     * Training list for a student lives on HOST_NEW, not on the exam host beside it.
     */
    @NotNull
    private static final String APP_USER_TRAINS = HOST_NEW + "/api/study/student/listStudentTraining";

    @NotNull    //APP V3 验证考试
    private static final String APP_EXAM_VALIDATE = HOST_BETA_NEW + "/examapi/exam/validate";

    /**
     * Token endpoint on HOST, returned by getAPP_EXAM_Token.
     */
    @NotNull    //accessToken
    private static final String APP_EXAM_Token = HOST + "/api/app/getToken";


    /**
     * APP_EXAM_PAPER, APP_SUBMIT_TEST_PAPER and APP_AUTO_SAVE_PAPER all equal HOST_BETA_NEW +
     * "/examapi/exams/paper/user/"; a change to one leaves the other two as they were.
     */
    @NotNull   //APPV3 考试获取试卷
    private static final String APP_EXAM_PAPER = HOST_BETA_NEW + "/examapi/exams/paper/user/";


    @NotNull    //APP 提交考试试卷
    private static final String APP_SUBMIT_TEST_PAPER = HOST_BETA_NEW + "/examapi/exams/paper/user/";

    @NotNull    //APP 自动保存考试试卷
    private static final String APP_AUTO_SAVE_PAPER = HOST_BETA_NEW + "/examapi/exams/paper/user/";

    @NotNull    //APP 获取我的想学试卷
    private static final String APP_WANT_EXAM_PAPER = HOST_NEW + "/api/WebApp/queryCoursePractices";

    @NotNull  //APP 我的想学试卷提交
    private static final String APP_SUBMIT_WANT_EXAM_PAPER = HOST_NEW + "/api/WebApp/commitCoursePracticeScore";

    @NotNull  //患者类型
    private static final String APP_MOCK_EXAM_TYPE = HOST_BETA_NEW + "/examapi/medical";

    /**
     * Differs from APP_MOCK_EXAM_TYPE only by its trailing '/', so it expects an appended segment
     * while the one above is complete.
     */
    @NotNull  //患者类型选项
    private static final String APP_MOCK_EXAM_LL_TYPE = HOST_BETA_NEW + "/examapi/medical/";

    @NotNull //模拟考试请求试卷
    private static final String APP_MOCK_EXAM = HOST_BETA_NEW + "/examapi/medical/paperManually";

    /*-----------------------------------------------自测考试------------------------------------------------------*/
    public static String APP_SELF_EXAM_CATEGORY  =  HOST_BETA_NEW + "/selfexam/questionBankCategory";  //获取题种目录
    /**
     * This group is public, static and not final, read as fields without getters; the fields are
     * assigned during class initialization after INSTANCE is created, and any later reassignment
     * is seen by every reader.
     */
    public static String APP_SELF_EXAM_PAPER_LIST  =  HOST_BETA_NEW + "/selfexam/userPaperList";        //获取自测试卷列表
    public static String APP_SELF_EXAM_KNOWLEDGE  =  HOST_BETA_NEW + "/selfexam/knowledgePaper";        //获取专项试卷
    public static String APP_SELF_EXAM_CREATE_PAPER  =  HOST_BETA_NEW + "/selfexam/createSelfPaper";    //生成个人试卷
    /**
     * Endpoint for the maximum number of generated papers, separate from the create call above it.
     */
    public static String APP_SELF_EXAM_CREATE_PAPER_LIMIT  =  HOST_BETA_NEW + "/selfexam/overstepAstrictPaper";  //最大生成试卷数
    public static String APP_SELF_EXAM_DELETE_PAPER  =  HOST_BETA_NEW + "/selfexam/deletePaper";        //删除自定义试卷
    public static String APP_SELF_EXAM_EIDIT_PAPER  =  HOST_BETA_NEW + "/selfexam/modifyPaper";         //编辑自定义试卷
    public static String APP_SELF_EXAM_PAPER  =  HOST_BETA_NEW + "/selfexam/userPaper";                 //获取试卷详情
    /**
     * In-progress fetch, save and submit of a self-exam paper each have their own path.
     */
    public static String APP_SELF_EXAM_PAPER_ONWAY  =  HOST_BETA_NEW + "/selfexam/userOnWayPaper";  //获取已经保存到试卷进度
    public static String APP_SELF_EXAM_PAPER_SAVE  =  HOST_BETA_NEW + "/selfexam/savePaper";   //保存试卷
    public static String APP_SELF_EXAM_PAPER_SUBMIT  =  HOST_BETA_NEW + "/selfexam/submitPaper";  //提交试卷


    /*-----------------------------------------------人脸识别------------------------------------------------------*/

    public static String APP_GET_SMS_CODE    = HOST_API_CLOUD+"/api-public/v1/sms";              //获取验证码
    public static String APP_GET_SMS_CODE_VALIL    = HOST_API_CLOUD+"/api-public/v1/sms/code/valil";  //验证验证码
    public static String APP_GET_QINIU_TOKEN    = HOST_API_CLOUD+"/api-public/v1/qiniu/upload/token";  //获取七牛token
    /**
     * Ends in '/', so a path segment is appended before use.
     */
    public static String APP_GET_FACE_FIRSTIMAGE    = HOST_API_CLOUD+"/api-study/v1/users/";       //获取用户头像
    public static String APP_GET_SERVICE_TIME    = HOST_API_CLOUD+"/api-public/v1/servers/time"; //获取服务器时间
    /**
     * The single endpoint on HOST_API_FACE.
     */
    public static String APP_VERIFY_FACE    = HOST_API_FACE+"/face/verify";                     //人脸识别
    /**
     * Although listed with the face group, this submission goes to the exam host, HOST_BETA_NEW.
     */
    public static String APP_EXAM_PAPER_UPLOAD   = HOST_BETA_NEW+"/v3/examUserFaceState/4app/user/submit";  //人脸图片提交
    /**
     * Attendance scan on HOST_API_NET, separate from SCAN on HOST_NEW.
     */
    public static String APP_SCAN   = HOST_API_NET +"/api/AdminApi/addAttendance";  //扫码考勤

    /**
     * Runs during class initialization before the non-final public static fields are assigned; it
     * reads none of them, and would see null if it did.
     */
    private Connect(){}

    @NotNull
    public final String getHOST() {
        return HOST;
    }

    public final String getHOST_API_FACE() {
        return HOST_API_FACE;
    }


    @NotNull
    public final String getHOST_NEW() {
        return HOST_NEW;
    }

    @NotNull
    public final String getHOST_BETA_NEW() {
        return HOST_BETA_NEW;
    }

    @NotNull
    public final String getSCAN() {
        return SCAN;
    }

    @NotNull
    public final String getWDLX() {
        return WDLX;
    }

    @NotNull
    public final String getMrwkHelp() {
        return MRWK_HELP;
    }

    @NotNull
    public final String getWDKS() {
        return WDKS;
    }

    @NotNull
    public final String getSQXF() {
        return SQXF;
    }

    @NotNull
    public final String getWDCT() {
        return WDCT;
    }

    @NotNull
    public final String getKQGL() {
        return KQGL;
    }

    @NotNull
    public final String getLOGIN() {
        return LOGIN;
    }

    @NotNull
    public final String getUPDATE_USER_INFO() {
        return UPDATE_USER_INFO;
    }

    @NotNull
    public final String getGET_USER_INFO() {
        return GET_USER_INFO;
    }

    @NotNull
    public final String getCERTIFICATE_CHECK() {
        return CERTIFICATE_CHECK;
    }

    @NotNull
    public final String getBIND_CARD() {
        return BIND_CARD;
    }

    @NotNull
    public final String getUPDATE_PASSWORD() {
        return UPDATE_PASSWORD;
    }

    /**
     * The three COURSELEVE getters return '?'-terminated strings that the caller completes with
     * query pairs.
     */
    @NotNull
    public final String getAPI_COURSELEVE1() {
        return API_COURSELEVE1;
    }

    @NotNull
    public final String getAPI_COURSELEVE2() {
        return API_COURSELEVE2;
    }

    @NotNull
    public final String getAPI_COURSELEVE3() {
        return API_COURSELEVE3;
    }

    @NotNull
    public final String getCOURSE_INFO() {
        return COURSE_INFO;
    }

    @NotNull
    public final String getGET_ZC() {
        return GET_ZC;
    }

    @NotNull
    public final String getGET_ZY() {
        return GET_ZY;
    }

    @NotNull
    public final String getGET_ZY_TWO() {
        return GET_ZY_TWO;
    }

    @NotNull
    public final String getFORGET_PASSWORD() {
        return FORGET_PASSWORD;
    }

    @NotNull
    public final String getSEARCH_COURSE() {
        return SEARCH_COURSE;
    }

    @NotNull
    public final String getGET_USER_QRCODE() {
        return GET_USER_QRCODE;
    }

    @NotNull
    public final String getADD_USER_COURSE() {
        return ADD_USER_COURSE;
    }

    @NotNull
    public final String getGET_CREDENDIALSTYPE() {
        return GET_CREDENDIALSTYPE;
    }

    @NotNull
    public final String getUPDATE_DEPARTNAME() {
        return UPDATE_DEPARTNAME;
    }

    @NotNull
    public final String getGET_PERSONTYPE() {
        return GET_PERSONTYPE;
    }

    @NotNull
    public final String getGET_ORGANIZATION_TREE() {
        return GET_ORGANIZATION_TREE;
    }

    @NotNull
    public final String getQUERY_CREDIT() {
        return QUERY_CREDIT;
    }

    @NotNull
    public final String getAPP_QUERY_CREDIT() {
        return APP_QUERY_CREDIT;
    }

    @NotNull
    public final String getSEND_SMS() {
        return SEND_SMS;
    }

    @NotNull
    public final String getUSER_REGIST() {
        return USER_REGIST;
    }

    @NotNull
    public final String getUSER_CHECK() {
        return USER_CHECK;
    }

    @NotNull
    public final String getGET_ICON() {
        return GET_ICON;
    }

    @NotNull
    public final String getGET_NEWS_FL() {
        return GET_NEWS_FL;
    }

    @NotNull
    public final String getGET_NEWS_INFO() {
        return GET_NEWS_INFO;
    }

    /**
     * Returns the same string as getCOURSE_INFO.
     */
    @NotNull
    public final String getGET_JPKC_LIST_INFO() {
        return GET_JPKC_LIST_INFO;
    }

    @NotNull
    public final String getGET_JPKC_LIST() {
        return GET_JPKC_LIST;
    }

    @NotNull
    public final String getGET_USER_CHANNEL() {
        return GET_USER_CHANNEL;
    }

    @NotNull
    public final String getMOTIFY_CHANNEL() {
        return MOTIFY_CHANNEL;
    }

    @NotNull
    public final String getUPDTATE_HANDOUT_TIMES() {
        return UPDTATE_HANDOUT_TIMES;
    }

    @NotNull
    public final String getUPDTATE_COURSE_TIME() {
        return UPDTATE_COURSE_TIME;
    }

    @NotNull
    public final String getGET_BING_DETAIL() {
        return GET_BING_DETAIL;
    }

    @NotNull
    public final String getGET_FJJ_PXB() {
        return GET_FJJ_PXB;
    }

    @NotNull
    public final String getGET_JJ_PXB() {
        return GET_JJ_PXB;
    }

    @NotNull
    public final String getGET_JJ_PROJECT() {
        return GET_JJ_PROJECT;
    }

    @NotNull
    public final String getGET_TRAIN_PROJECT() {
        return GET_TRAIN_PROJECT;
    }

    @NotNull
    public final String getIS_BIND_LEARN_CARD() {
        return IS_BIND_LEARN_CARD;
    }

    @NotNull
    public final String getDELETE_MY_PROJECT() {
        return DELETE_MY_PROJECT;
    }

    @NotNull
    public final String getSQ_XF() {
        return SQ_XF;
    }

    /**
     * Returns the '/'-terminated HOST page, not the '?'-terminated WDKS.
     */
    @NotNull
    public final String getGET_WDKS() {
        return GET_WDKS;
    }

    @NotNull
    public final String getGET_JJ_TJXM() {
        return GET_JJ_TJXM;
    }

    @NotNull
    public final String getUPDATE_APK() {
        return UPDATE_APK;
    }

    @NotNull
    public final String getXGNTY() {
        return XGNTY;
    }

    @NotNull
    public final String getMNKS() {
        return MNKS;
    }

    @NotNull
    public final String getXGNTY_URL() {
        return XGNTY_URL;
    }

    @NotNull
    public final String getGET_AREA_UNIT_NEW() {
        return GET_AREA_UNIT_NEW;
    }

    @NotNull
    public final String getSAVE_UNIT() {
        return SAVE_UNIT;
    }

    @NotNull
    public final String getGET_AREA() {
        return GET_AREA;
    }

    @NotNull
    public final String getAPP_APPLY_CREDIT() {
        return APP_APPLY_CREDIT;
    }

    @NotNull
    public final String getAPP_ATTENDANCE_MANAGEMENT() {
        return APP_ATTENDANCE_MANAGEMENT;
    }

    @NotNull
    public final String getAPP_ATTENDANCE_DETAILS() {
        return APP_ATTENDANCE_DETAILS;
    }

    @NotNull
    public final String getAPP_USER_EXCERCISE_LIST() {
        return APP_USER_EXCERCISE_LIST;
    }

    /**
     * Returns the same string as getAPP_SUBMIT_EXERCISE_PAPER.
     */
    @NotNull
    public final String getAPP_USER_EXCERCISE_PAPER() {
        return APP_USER_EXCERCISE_PAPER;
    }

    @NotNull
    public final String getAPP_EXCERCISE_VALIDATE() {
        return APP_EXCERCISE_VALIDATE;
    }

    @NotNull
    public final String getAPP_SUBMIT_EXERCISE_PAPER() {
        return APP_SUBMIT_EXERCISE_PAPER;
    }

    @NotNull
    public final String getAPP_USER_EXAMS() {
        return APP_USER_EXAMS;
    }

    @NotNull
    public final String getAPP_USER_EXAMS_INFO() {
        return APP_USER_EXAMS_INFO;
    }

    @NotNull
    public final String getAPP_USER_TRAINS() {
        return APP_USER_TRAINS;
    }

    @NotNull
    public final String getAPP_EXAM_VALIDATE() {
        return APP_EXAM_VALIDATE;
    }

    @NotNull
    public final String getAPP_EXAM_Token() {
        return APP_EXAM_Token;
    }

    /**
     * Returns the same string as getAPP_SUBMIT_TEST_PAPER and getAPP_AUTO_SAVE_PAPER.
     */
    @NotNull
    public final String getAPP_EXAM_PAPER() {
        return APP_EXAM_PAPER;
    }

    @NotNull
    public final String getAPP_SUBMIT_TEST_PAPER() {
        return APP_SUBMIT_TEST_PAPER;
    }

    @NotNull
    public final String getAPP_AUTO_SAVE_PAPER() {
        return APP_AUTO_SAVE_PAPER;
    }

    @NotNull
    public final String getAPP_WANT_EXAM_PAPER() {
        return APP_WANT_EXAM_PAPER;
    }

    @NotNull
    public final String getAPP_SUBMIT_WANT_EXAM_PAPER() {
        return APP_SUBMIT_WANT_EXAM_PAPER;
    }

    @NotNull
    public final String getAPP_MOCK_EXAM_TYPE() {
        return APP_MOCK_EXAM_TYPE;
    }

    /**
     * Returns the '/'-terminated form; getAPP_MOCK_EXAM_TYPE returns the complete form.
     */
    @NotNull
    public final String getAPP_MOCK_EXAM_LL_TYPE() {
        return APP_MOCK_EXAM_LL_TYPE;
    }

    /**
     * Returns the mock exam paper URL, which needs no appended segment.
     */
    @NotNull
    public final String getAPP_MOCK_EXAM() {
        return APP_MOCK_EXAM;
    }
}
