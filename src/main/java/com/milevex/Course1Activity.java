/*
 * Shows a pull-to-refresh list of the user's training programs, built from two server requests
 * made one after the other. getData sends the credit request to handler, which clears pxbs and
 * adds one row flagged true per entry, then starts the course-count request. fjjHandler appends
 * rows flagged false and replaces the rows stored through FJJPXBDao. The pxbs list is shared by
 * both handlers, the adapter and the item click listener, so getContentView must have created
 * mAdapter and rl_learn_container before any reply arrives. Tapping a row opens a detail screen
 * chosen by its flag.
 */
package com.milevex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.milevex.adapter.PXBAdapter;
import com.milevex.bean.FJJPXBBean;
import com.milevex.bean.FJJPXBListBean;
import com.milevex.bean.JJPXBBean;
import com.milevex.bean.JJPXBListBean;
import com.milevex.bean.PXBBean;
import com.milevex.bean.SQXFBean;
import com.milevex.dao.FJJPXBDao;
import com.milevex.util.ActivityManager;
import com.milevex.util.BeanFactory;
import com.milevex.util.CourseInfoUtil;
import com.milevex.util.GsonUtil;
import com.milevex.util.NetWrokUtil;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.PromptManager;
import com.milevex.util.Util;
import com.milevex.view.RefreshLayout;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Course1Activity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener {
	private ListView learn_lv;
	private int binding;
	private PerferencesUtil perferencesUtil;
	private String userid;
	private List<PXBBean> pxbs=new ArrayList<PXBBean>();
	private PXBAdapter mAdapter;
	private BitmapUtils bitmapUtils;
	private  RefreshLayout rl_learn_container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A value of 1 makes setBindCard show the binding dialog; any other value shows nothing.
		binding = getIntent().getExtras().getInt("binding");
		// bitmapUtils is configured before super.onCreate because getContentView hands it to the
		// adapter, so it must exist before that view is built.
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.news_default);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.news_default);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// Limits decoded images to the screen size divided by 3 in each direction, e.g. a
		// 1080x1920 screen gives at most 360x640.
		bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(this).scaleDown(3));
		super.onCreate(savedInstanceState);
		perferencesUtil = PerferencesUtil.getinstance(this);
		// Falls back to an empty string when nothing is stored, and both requests append the value
		// as given.
		userid=perferencesUtil.getString("userid", "");
		setBindCard();
		ActivityManager.getInstance().addSQXFActivity(this);
	}
	/**
	 * Single entry point for loading, used by both the swipe gesture and the first load. Replies
	 * reach handler as code 106 on success or 108 on host failure. When offline it stops the
	 * spinner, so a swipe does not leave it spinning.
	 */
	private void getData(){
		if(Util.isNetwork(this)){
			NetWrokUtil.startSent("http://api.learning.example/api/Project/getCredit?userId="+userid,"",handler,this,1005);
		}else{
			if(rl_learn_container!=null){
				rl_learn_container.setRefreshing(false);
			}
			PromptManager.showToast(getApplicationContext(), R.string.no_network,R.drawable.false_prompt);
		}
	}

	/**
	 * The dialog is given handler and code 1022, which handler answers by opening
	 * BindLearnCardActivity.
	 */
	private void setBindCard() {
		switch (binding) {
			case 1:
				PromptManager.PromptDialog(this,"为了不影响你的课程学习，请绑定学习卡","确定","取消",handler,1022);
				break;
		}
	}
	/**
	 * Handles the credit reply and shared UI codes: 1027 shows a load failure, 108 a host error,
	 * 1028 stores the current date, and 1016 and 1022 open the card binding screen.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 106:
					try{
						String data = msg.getData().getString("data");
						// Clearing first makes each refresh replace the list instead of growing
						// it. It also leaves the list empty when the reply is blank.
						pxbs.clear();
						if(!TextUtils.isEmpty(data)){
							JJPXBListBean jjpxbList=GsonUtil.json2Object(data, JJPXBListBean.class);
							if(jjpxbList!=null&&jjpxbList.getList()!=null&&jjpxbList.getList().size()>0){
								List<JJPXBBean> jjpxbs=jjpxbList.getList();
								for (JJPXBBean jjpxb:jjpxbs) {
									PXBBean pxb=new PXBBean();
									pxb.setTrainName(jjpxb.getTrainingName());
									// Flag true marks a credit row. The click listener sends such
									// rows to JJProjectActivity, and the three sums hold total,
									// not-applied and applied credit.
									pxb.setFlag(true);
									pxb.setSumOne(jjpxb.getSumCredit());
									pxb.setSumTwo(jjpxb.getSumNotApplyCredit());
									pxb.setSumThree(jjpxb.getSumApplyCredit());
									pxb.setTrainingId(jjpxb.getTrainingId());
									pxbs.add(pxb);
								}
							}
						}
						mAdapter.notifyDataSetChanged();
						// The second request starts only after this reply parsed without error, so
						// the spinner keeps turning until fjjHandler answers.
						NetWrokUtil.startSent("http://api.learning.example/api/Course/getCountCourse?userId="+userid,"",fjjHandler,Course1Activity.this,1005);
					}catch(Exception e){
						// On any parse error the second request is skipped, the spinner stops and
						// a failure toast is queued through 1027.
						mAdapter.notifyDataSetChanged();
						rl_learn_container.setRefreshing(false);
						handler.sendEmptyMessage(1027);
					}
					break;
				case 1027:
					PromptManager.showToast(Course1Activity.this,R.string.load_data_fail,R.drawable.false_prompt);
					break;
				case 108:
					rl_learn_container.setRefreshing(false);
					PromptManager.showToast(Course1Activity.this,R.string.host_unknown,R.drawable.false_prompt);
					break;
				case 1028:
					PerferencesUtil.getinstance(Course1Activity.this).saveInt("year",Calendar.getInstance().
					get(Calendar.YEAR));
					// Calendar.MONTH counts from 0, so adding 1 stores 1 to 12, e.g. March is
					// saved as 3.
					PerferencesUtil.getinstance(Course1Activity.this).saveInt("month",Calendar.getInstance().
							get(Calendar.MONTH)+1);
					break;
				case 1016:
					Intent cardintent = new Intent(Course1Activity.this, BindLearnCardActivity.class);
					startActivity(cardintent);
					break;
				case 1022:
					Intent intent = new Intent(Course1Activity.this, BindLearnCardActivity.class);
					startActivity(intent);
					break;

			}
		}
	};
	/**
	 * Handles the course-count reply and appends its rows after the credit rows already in pxbs.
	 */
	private Handler fjjHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 106:
					// Stopped before parsing so the spinner ends on both the success and the error
					// path.
					rl_learn_container.setRefreshing(false);
					try{
						String data = msg.getData().getString("data");
						if (!TextUtils.isEmpty(data)) {
							FJJPXBListBean fjjpxbList = GsonUtil.json2Object(data, FJJPXBListBean.class);
							if(fjjpxbList!=null&&fjjpxbList.getList()!=null && fjjpxbList.getList().size() > 0){
								List<FJJPXBBean> fjjpxbs=fjjpxbList.getList();
								// Stored rows are deleted only when a non-empty list arrived. An
								// empty or unparsable reply keeps the previous stored set.
								CourseInfoUtil.deleteFJJPXB(Course1Activity.this);
								for (FJJPXBBean fjjpxb:fjjpxbs) {
									BeanFactory.getInstance(FJJPXBDao.class,getApplicationContext()).insert(fjjpxb);
									PXBBean pxb=new PXBBean();
									pxb.setTrainName(fjjpxb.getTrainingName());
									// Flag false marks a course row. Here the three sums hold
									// not-learned, learning and learned counts instead of credits.
									pxb.setFlag(false);
									pxb.setSumOne(fjjpxb.getSumNotLearn());
									pxb.setSumTwo(fjjpxb.getSumLearning());
									pxb.setSumThree(fjjpxb.getSumLearned());
									pxb.setTrainingId(fjjpxb.getTrainingId());
									pxb.setIsApply(fjjpxb.getIsApply());
									pxb.setApplyCredit(fjjpxb.getApplyCredit());
									pxb.setIncludeCredits(fjjpxb.getIncludeCredits());
									pxb.setIsbind(fjjpxb.getIsBind());
									pxb.setProjectCategory(fjjpxb.getProjectCategory());
									pxb.setCreditCateggory(fjjpxb.getCreditCateggory());
									pxb.setCredits(fjjpxb.getCredits());
									pxb.setCreditBingdingTerm(fjjpxb.getCreditBingdingTerm());
									pxbs.add(pxb);
								}
							}
						}else{
							// The empty-data toast appears only when the credit request also
							// produced no rows.
							if(pxbs.size()<=0){
								PromptManager.showToast(Course1Activity.this,R.string.no_load_data,R.drawable.false_prompt);
							}
						}
						mAdapter.notifyDataSetChanged();
					}catch (Exception e){
						rl_learn_container.setRefreshing(false);
						handler.sendEmptyMessage(1027);
					}
					break;
				case 108:
					rl_learn_container.setRefreshing(false);
					PromptManager.showToast(Course1Activity.this,R.string.host_unknown,R.drawable.false_prompt);
					break;
			}
		}
	};

	@Override
	public void clickLeftButton() {
		finish();
	}

	@Override
	public View getContentView() {
		setTitle("我的课程");
		// pxbs is passed to the adapter as the same list instance, so notifyDataSetChanged after
		// the handlers edit it is enough to redraw.
		View childContent = View.inflate(this,R.layout.activity_learn_training,null);
		rl_learn_container = (RefreshLayout) childContent.findViewById(R.id.rl_learn_container);
		rl_learn_container.setColorSchemeResources(R.color.color_bule2,R.color.color_bule,R.color.color_bule2,R.color.color_bule3);
		rl_learn_container.setOnRefreshListener(this);
		learn_lv = (ListView) childContent.findViewById(R.id.learn_lv);
		mAdapter = new PXBAdapter(pxbs,bitmapUtils,this);
		learn_lv.setAdapter(mAdapter);
		learn_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent ;
				if(Util.isNetwork(Course1Activity.this)){
					boolean isSQXF=false;
					if(pxbs.get(position).isFlag()){
						intent =new Intent(Course1Activity.this,JJProjectActivity.class);
						intent.putExtra("trainId",pxbs.get(position).getTrainingId());
						startActivity(intent);
					}else{
						int isBind = pxbs.get(position).getIsbind();
						int creditBingdingTerm = pxbs.get(position).getCreditBingdingTerm();
						PXBBean pxb=pxbs.get(position);
						if(!pxb.isFlag()){
							int  applyCredit=pxb.getApplyCredit();
							int includeCredits=pxb.getIncludeCredits();
							int isApply=pxb.getIsApply();
							// Marks the row as able to apply for credit only for the combination
							// includeCredits 0, applyCredit 1, isApply 0. For example (0,1,0)
							// gives true, while (1,1,0) gives false.
							if(includeCredits==0&&applyCredit==1&&isApply==0){
								isSQXF=true;
							}
						}
						intent =new Intent(Course1Activity.this,FJJCourseActivity.class);
						intent.putExtra("trainId",pxbs.get(position).getTrainingId());
						intent.putExtra("isSQXF",isSQXF);
						intent.putExtra("isBind",isBind);
						intent.putExtra("creditBingdingTerm",creditBingdingTerm);
						// The SQXFBean is built from the same row, so the next screen gets its
						// credit and category values.
						intent.putExtra("sqxfBean",setSQXF(position));
						startActivity(intent);
					}
				}else{
					PromptManager.showToast(getApplicationContext(), R.string.no_network, R.drawable.false_prompt);
				}
			}
		});
		if(Util.isNetwork(this)){
			// post runs the block on the UI thread once the layout is attached, so the spinner can
			// show. The Thread object is only passed as the Runnable to run.
			rl_learn_container.post(new Thread(new Runnable() {
				@Override
				public void run() {
					rl_learn_container.setRefreshing(true);
					onRefresh();
				}
			}));
		}else{
			PromptManager.showToast(getApplicationContext(), R.string.no_network,R.drawable.false_prompt);
		}
		return childContent;
	}

	@Override
	public void onClick(View v) {
		v.getId();
		super.onClick(v);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我的课程");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的课程");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		getData();
	}

	/**
	 * Converts a list row into the bean sent to FJJCourseActivity. Both id and trainingId take the
	 * training id, and credits become a string.
	 */
	private SQXFBean setSQXF(int pos) {
			SQXFBean sqxf=new SQXFBean();
			sqxf.setId(pxbs.get(pos).getTrainingId());
			sqxf.setTrainingId(pxbs.get(pos).getTrainingId());
			sqxf.setCredit(pxbs.get(pos).getCredits()+"");
			sqxf.setCourseName(pxbs.get(pos).getTrainName());
			// Only the slot matching the credit category gets the credits. For example, category 7
			// with 5 credits gives slots 0, 5, 0. Any category other than 6, 7 or 8 leaves all
			// three at 0.
			sqxf.setOptionalCredit_1(pxbs.get(pos).getCreditCateggory()==6?pxbs.get(pos).getCredits():0);
			sqxf.setOptionalCredit_2(pxbs.get(pos).getCreditCateggory()==7?pxbs.get(pos).getCredits():0);
			sqxf.setOptionalCredit_3(pxbs.get(pos).getCreditCateggory()==8?pxbs.get(pos).getCredits():0);
			sqxf.setProjectType(pxbs.get(pos).getProjectCategory());
			// Category 6 maps to "I" and 7 to "II"; every other value, including 8, maps to the
			// third label.
			sqxf.setCategory(pxbs.get(pos).getCreditCateggory()==6?"I":(pxbs.get(pos).getCreditCateggory()==7?"II":"其他"));
			sqxf.setCategoryType(pxbs.get(pos).getCreditCateggory());
			sqxf.setApplyCredit(pxbs.get(pos).getApplyCredit());
			return sqxf;
	}

}
