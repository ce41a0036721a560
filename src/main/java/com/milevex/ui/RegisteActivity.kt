/*
 * Collects a registration form into one RegistBean and moves the user to the next screen. Typed
 * fields are copied into the bean only when the save button is tapped. Picked fields arrive as
 * EventBus AppEvents and are written to the bean and its label at once. Some rows open a picker
 * directly; others call the presenter, and onSuccess later opens a screen chosen by its flag,
 * passing the bean's current ids. EventBus registration in onCreate is paired with unregistering
 * in onDestroy.
 */
package com.milevex.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.milevex.R
import com.milevex.api.MyApplication
import com.milevex.bean.AppEvent
import com.milevex.bean.RegistBean
import com.milevex.mvp.regist.presenter.RegistPresenter
import com.milevex.mvp.regist.view.IRegistView
import com.milevex.util.PerferencesUtil
import com.milevex.util.RegisteUtils
import com.milevex.util.ToastUtils
import kotlinx.android.synthetic.main.activity_registe.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RegisteActivity : BaseActivity<IRegistView,RegistPresenter<IRegistView>>(),IRegistView{

    companion object {
        private var SUCCESS_GREREGIST_CODE = 1
    }

    /**
     * Assigned in onCreate before any setter runs; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var registBean:RegistBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        registBean= RegistBean()
        // Preselects the first credential type, so credentialsTypes must be non-empty here or
        // get(0) throws.
        setZjlx(MyApplication.credentialsTypes.get(0).paramenterId,MyApplication.credentialsTypes.get(0).name)
        setBtSaveUser(0)
        bt_save_user.text = "下一步"
        bt_save_user.setOnClickListener {
            // setRegiste fills and returns the same instance, keeping the values already set by
            // picker events, before the bean goes to RegisteUtils.
            registBean = setRegiste()
            RegisteUtils.isRegiste(webview_zjh,registBean, this@RegisteActivity,mPresent)

        }
        rl_registe_xb.setOnClickListener({
            val intent = Intent(this@RegisteActivity,RegisteSexActivity::class.java)
            // The picker's choice comes back through onEventMainThread as type 1003, not as an
            // activity result.
            intent.putExtra("sex",registBean.sex)
            startActivity(intent)
        })
        rl_registe_zjlx.setOnClickListener({
            val intent = Intent(this@RegisteActivity,RegisteZJLXActivity::class.java)
            intent.putExtra("id",registBean.zjlxId)
            startActivity(intent)
        })
        rl_registe_szdw.setOnClickListener({
            // The next screen is opened only from onSuccess, which maps flags 1010 to 1013 onto
            // the szdw, rylb, zy and zc screens.
            mPresent.getProVinces()
        })
        rl_registe_rylb.setOnClickListener({
            mPresent.getRYLB()
        })
        rl_registe_zy.setOnClickListener({
            mPresent.getZY()
        })
        rl_registe_zc.setOnClickListener({
            mPresent.getZC()
        })
    }

    override fun createPresent(): RegistPresenter<IRegistView> {
        return RegistPresenter(this)
    }

    override fun clickLeftButton() {
        finish()
    }

    override fun getContentView(): View {
        setTitle("用户注册")
        val view = View.inflate(this,R.layout.activity_registe,null)
        return view
    }
    /**
     * Every text is trimmed, so a blank field yields an empty string rather than null; the bean's
     * selection fields are left untouched.
     */
    private fun  setRegiste():RegistBean{
        val zjhm = et_registe_zjhm.text.toString().trim()
        val name = et_registe_xm.text.toString().trim()
        val loginname = et_registe_loginname.text.toString().trim()
        val password = et_registe_password.text.toString().trim()
        val passwordok = et_registe_passwordok.text.toString().trim()
        val ks = et_registe_ks.text.toString().trim()
        val mobile = et_registe_mobile.text.toString().trim()
        registBean.loginname = loginname
        registBean.mobile = mobile
        registBean.name = name
        registBean.password = password
        registBean.passwordok = passwordok
        registBean.zjhm = zjhm
        registBean.ztks = ks
        return registBean
    }

    override fun showLoading(message: String) {
        startLoading(message)
    }

    override fun hideLoading() {
        endLoading()
    }

    override fun getRegistBean():RegistBean? {
        return registBean
    }

    override fun getContext(): RegisteActivity {
        return this
    }

    override fun getPerferencesUtil(): PerferencesUtil {
        return perferencesUtil
    }

    /**
     * With no threadMode given, EventBus delivers on the posting thread, so events must be posted
     * from the main thread for the view updates to be valid.
     */
    @Subscribe
    fun onEventMainThread(event: AppEvent?) {
        // Null events and unlisted types fall through without any change.
        if(null!=event){
            when (event.type) {
                1002 ->{
                    setZjlx(event.id, event.name)
                }
                1003 ->{
                    setSex(event.name)
                }
                1004->{
                    setDW(event.id,event.name)
                }
                1005->{
                    setRYLB(event.id,event.name)
                }
                1006->{
                    setZY(event.id,event.name,event.childId,event.childName)
                }
                1007->{
                    setZC(event.id,event.name)
                }
            }
        }
    }
    override fun onFail(message: String) {
        ToastUtils.error(message)
    }

    /**
     * Each flag starts one screen; the intent carries the bean's current ids, and other flags do
     * nothing.
     */
    override fun onSuccess(flag: Int) {
        when(flag){
            1010->{
                val intent = Intent(this@RegisteActivity, ProvinceActivity::class.java)
                startActivity(intent)
            }
            1011->{
                val personType = Intent(this@RegisteActivity, RegisteRYLBActivity::class.java)
                personType.putExtra("id",registBean.rylbId)
                startActivity(personType)
            }
            1012->{
                val zyintent =  Intent(this@RegisteActivity, RegisteZYActivity::class.java)
                zyintent.putExtra("id",registBean.zyId)
                // The second-level zy id goes under "childId", matching the childId field of event
                // 1006.
                zyintent.putExtra("childId",registBean.zy2Id)
                startActivity(zyintent)
            }
            1013->{
                val zcintent =  Intent(this@RegisteActivity, RegisteZCActivity::class.java)
                zcintent.putExtra("id",registBean.zcId)
                startActivity(zcintent)
            }
            1014->{
                val mobileIntent = Intent(this@RegisteActivity, RegisteMobileActivity::class.java)
                // The whole bean is sent as an extra, so RegistBean must be Parcelable or
                // Serializable for this putExtra overload to apply.
                mobileIntent.putExtra("registbean",registBean)
                startActivity(mobileIntent)
            }
        }
    }

    private fun setZC(id: String, name: String) {
        registBean.zcId = id
        registBean.zcName = name
        // The non-null assertion throws if the layout lacks this view.
        val tvRegisteZC= findViewById<TextView>(R.id.tv_regist_zc)!!
        tvRegisteZC.text = name
    }

    private fun setZY(id: String, name: String, childId: String, childName: String) {
        registBean.zyId = id
        registBean.zyName = name
        registBean.zy2Id = childId
        registBean.zy2Name = childName
        val tvRegisteZY= findViewById<TextView>(R.id.tv_registe_zy)!!
        // Both levels share one label: name "A" and child "B" give "A B", and an empty child
        // leaves a trailing space.
        tvRegisteZY.text = "$name $childName"
    }

    // Changing the personnel category clears the previously chosen speciality
    private fun setRYLB(id: String, name: String) {
        registBean.rylbId = id
        registBean.rylbName = name
        registBean.zyId = ""
        registBean.zy2Id = ""
        registBean.zy2Name = ""
        registBean.zyName = ""
        // The zy label is also cleared so the screen matches the reset bean fields.
        val tvRegisteZY= findViewById<TextView>(R.id.tv_registe_zy)!!
        tvRegisteZY.text = ""
        val tvRegisteRycb = findViewById<TextView>(R.id.tv_regist_rylb)!!
        tvRegisteRycb.text = name
    }

    private fun setDW(id: String, name: String) {
        registBean.organizationId = id
        registBean.organizationName = name
        val tvRegisteDw = findViewById<TextView>(R.id.tv_regist_szdw)!!
        tvRegisteDw.text = name
    }

    private fun setSex(name: String) {
        registBean.sex = name
        val tvRegisteXb = findViewById<TextView>(R.id.tv_regist_xb)!!
        tvRegisteXb.text = name
    }

    private fun setZjlx(paramenterId: String, name: String) {
        registBean.zjlxId = paramenterId
        registBean.zjlxName = name
        val tvRegisteZjlx= findViewById<TextView>(R.id.tv_regist_zjlx)!!
        tvRegisteZjlx.text = name
    }


    /**
     * Unregistering pairs with the registration in onCreate, so the finished activity receives no
     * more events.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }


}
