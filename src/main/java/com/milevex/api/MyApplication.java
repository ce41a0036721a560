/*
 * Holds constants and static, mutable state shared by every class that reads it. The int codes act
 * as message or status identifiers, the arrays and lists hold icons, option lists and courses, and
 * the boolean and string fields are flags any caller can read or overwrite. Nothing here is
 * synchronized or reset, so values last for the life of the process, and mrwkTimes stays empty
 * until getMRWKTime fills it.
 */
package com.milevex.api;

import com.milevex.R;
import com.milevex.bean.Course;
import com.milevex.bean.CredentialsType;
import com.milevex.bean.MajorOne;
import com.milevex.bean.MajorTwo;
import com.milevex.bean.MrwkTime;
import com.milevex.bean.PersonType;
import com.milevex.bean.ProvinceBeans;
import com.milevex.bean.TechnicalTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常量类
 */
public class MyApplication {
    /**
     * Codes 100 to 108 form a low range; the rest run from 1001 upward, no two constants here
     * share a value, and 1002, 1038 and 1039 are free.
     */
    public static final int ENTER_HOME=100;//进入主页
    public static final int ENTER_LOGIN=101;//进入登录界面
    public static final int SHOW_UPDATE_DIALOG=102;//提示升级
    public static final int URL_ERROR=103;//网络问题码
    public static final int NETWORK_ERROR=104;//网络错误
    public static final int JSON_ERROR=105;//解析错误
    public static final int GET_DATA_SUCCESS=106;//获取数据成功
    public static final int PSW_ERROR=107;//密码错误码
    public static final int HOST_UNKNOWN=108;//54数据没有返回代码
    public static final int POST=1004;//post请求
    public static final int GET=1005;//get请求
    public static final int LOGIN_SUCCESS=1003;//初始化登录界面的edittext中内容
    public static final int CLEAR_USER_HEAD=1006;//通知个人信息界面的用户头像重新绘制
    public static final int GO_EMAIL_CODE=1007;//提示获取邮件的验证码
    public static final int NO_NETWORK=1008;//没有网络
    public static final int DOWN_FINSH=1009;//下载完成
    public static final int ZXGK=1010;//最新公告
    public static final int PDF_CXJZ=1011;//显示PDF阅读界面
    public static final int INTERNET=1012;//没有流量的提示
    public static final int WIFI=1013;//选择流量下载
    public static final int GO_DWON=1014;//进入下载界面
    public static final int GO_ADD_COURSE=1015;//我的精品课程去添加
    public static final int GO_BAND_CARD=1016;//进入绑定银行卡的状态码

    public static final int ONCLICK_VIDEO_ITEM=1017;//点击每日微课的item项
    public static final int VIDEO_LAST=1018;//播放提示的界面的返回项
    public static final int FIRST_VIDEO=1019;//播放中第一个课程没有上一个课程
    public static final int LAST_VIDEO=1020;//播放中最后一个课程没有下一个课程
    public static final int PLAY_VIDEO=1021;//播放视频的界面

    public static final int SHOW_BIND_CARD=1022;//展示银行卡界面
    public static final int DELETE_PROJECT=1023;//删除搜索界面和搜索之后的界面的删除选择项
    public static final int COURSE_SCXM=1024;//筛选项目
    public static final int COURSE_SQXF=1025;//获取到去申请学分课程
    public static final int SQXF_OK=1026;//申请学分的界面
    public static final int LOAD_FAILD=1027;//加载失败
    /**
     * CALL_CUSTOMER takes 1001 although it is declared after 1027, so scan the whole list before
     * picking a new number.
     */
    public static final int CALL_CUSTOMER=1001;//拨打客户电话
    public static final int CANCEL_BIND_CARD=1028;//取消编辑的银行卡状态吗


    public static final int GO_HOME=1029;//网站回首页
    public static final int GO_CHECK=1030;//版本检测
    public static final int DOWN_APK=1031;//下载apk
    public static final int INSTALL_APK=1032;//安装APK
    public static final int GO_LOGIN=1033;//去登陆
    public static final int GO_BIND_LEARN_CARD=1034;//绑定学习卡
    public static final int JJ_TJ_PROJECT=1035;//简介条件课程及简介项目
    public static final int JJ_PROJECT=1036;//简介
    public static final int REGIST_SUCCESS=1037;//紧急联系人注册成功的标准


    public static final int ZTDW_SHI=1040;//省及地市
    public static final int ZTDW_XIAN=1041;//地市及县区
    public static final int ZTDW_XIANG=1042;//县区和乡镇

    public static final int GO_APPLY_CREDIT=1043;//申请学分
    public static final int JX_DT=1044;//精选答题

    public static boolean isUpload=false;//是否不是本地更新，true是，false是联网，默认是联网，
    public static boolean HAVE_VERSION_APP=false;//进入App管理界面
    /**
     * Every caller sees and mutates this one instance; a missing key returns null, which throws on
     * unboxing if assigned to a long.
     */
    public static Map<Integer,Long> aresMap=new HashMap<>();//申请学分

    /**
     * Ten boxed drawable ids in a fixed order; any index used to read it must lie from 0 to 9.
     */
    public final static Integer[] itemImgs = {
            R.drawable.wdkc,
            R.drawable.wdlx,
            R.drawable.wyks,
            R.drawable.mnks,
            R.drawable.meiriweike1,
            R.drawable.kqjl,
            R.drawable.sqxf,
            R.drawable.cxxf,
            R.drawable.bdxxk,
            R.drawable.xgnty_no,
    };
    public static String TrainingId="";//考试名称
    /**
     * These option lists start empty, never null, and keep whatever is added for as long as the
     * class stays loaded.
     */
    public static List<CredentialsType> credentialsTypes=new ArrayList<>();
    public static List<ProvinceBeans> provinceBeans=new ArrayList<>();
    public static  List<PersonType.ListBean> personTyes=new ArrayList<>();
    public static List<MajorOne.ListBean> specialtys=new ArrayList<>();
    public static List<MajorTwo.ListBean> specialtytwos=new ArrayList<>();
    public static List<TechnicalTitle.ListBean> technicalTitle=new ArrayList<>();

    /**
     * courses and coursesAll are separate list objects, so filling one leaves the other unchanged.
     */
    public static List<Course> courses=new ArrayList<>();//课程集合
    public static List<Course> coursesAll=new ArrayList<>();//所有课程集合
    public static String coursesId="";//课程集合courseId拼接

    /**
     * These Boolean wrappers start as false; assigning null and then testing one in a condition
     * would throw on unboxing.
     */
    public static Boolean flagExit=false;//练习播放和考试播放是否进度提示过了
    public static Boolean isLastVideo=false;//播放是否是第一个和最后一个

    public static Boolean isAuto=false;//自动播放单选按钮状态
    /**
     * Left uninitialised, it defaults to 0, the cache case.
     */
    public static int loadCourseFlag;//0:返回缓存，1:下拉，2:上拉

    /**
     * Empty until getMRWKTime runs; reading it earlier yields no entries.
     */
    public static List<MrwkTime>  mrwkTimes = new ArrayList<>();//每日微课的考勤记录

    /**
     * 获取每日微课的考勤记录
     */
    public static void getMRWKTime(){
        // The size check lets the method run any number of times: the first call adds thirty
        // entries, later calls see size 30 and add nothing, and only an emptied list gets
        // refilled.
        if(mrwkTimes.size() == 0){
            // Each entry is built from a string plus two booleans; the first boolean is true in
            // all thirty, while the second is false in six.
            mrwkTimes.add(new MrwkTime("2018-06-01",true,true));
            mrwkTimes.add(new MrwkTime("2018-06-02",true,true));
            mrwkTimes.add(new MrwkTime("2018-06-03",true,true));
            mrwkTimes.add(new MrwkTime("2018-06-04",true,true));
            mrwkTimes.add(new MrwkTime("2018-06-05",true,true));
            mrwkTimes.add(new MrwkTime("2018-06-06",true,false));
            mrwkTimes.add(new MrwkTime("2018-06-07",true,true));
            mrwkTimes.add(new MrwkTime("2018-06-08",true,true));
            mrwkTimes.add(new MrwkTime("2018-06-09",true,false));
            mrwkTimes.add(new MrwkTime("2018-06-10",true,true));
            mrwkTimes.add(new MrwkTime("2018-06-11",true,true));
            mrwkTimes.add(new MrwkTime("2018-06-12",true,true));
            mrwkTimes.add(new MrwkTime("2018-06-13",true,false));
            mrwkTimes.add(new MrwkTime("2018-06-14",true,true));
            mrwkTimes.add(new MrwkTime("2018-06-15",true,false));
            mrwkTimes.add(new MrwkTime("2018-06-16",true,true));
            mrwkTimes.add(new MrwkTime("2018-06-17",true,true));
            mrwkTimes.add(new MrwkTime("2018-06-18",true,true));
            mrwkTimes.add(new MrwkTime("2018-06-19",true,true));
            mrwkTimes.add(new MrwkTime("2018-06-20",true,true));
            mrwkTimes.add(new MrwkTime("2018-06-21",true,false));
            mrwkTimes.add(new MrwkTime("2018-06-22",true,true));
            mrwkTimes.add(new MrwkTime("2018-06-23",true,true));
            mrwkTimes.add(new MrwkTime("2018-06-24",true,true));
            mrwkTimes.add(new MrwkTime("2018-06-25",true,false));
            mrwkTimes.add(new MrwkTime("2018-06-26",true,true));
            mrwkTimes.add(new MrwkTime("2018-06-27",true,true));
            mrwkTimes.add(new MrwkTime("2018-06-28",true,true));
            mrwkTimes.add(new MrwkTime("2018-06-29",true,true));
            // Entries go in ascending string order, so index 0 is the earliest and index 29 the
            // last.
            mrwkTimes.add(new MrwkTime("2018-06-30",true,true));
        }
    }
}
