/*
 * Gathers registration input into one RegistBean that combines typed text fields with values
 * picked on separate screens. A row click either opens a picker screen directly, passing the
 * current id, or asks the presenter, which answers through onSuccess with a flag code that chooses
 * the screen to open. Picked values come back as AppEvent objects on the default EventBus and are
 * dispatched by type to setters that update both the bean and the matching TextView. Pressing
 * btn_registe_goon copies the text fields into the bean and then calls the presenter's validate.
 */
package com.milevex

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.OnClick
import com.milevex.api.MyApplication
import com.milevex.bean.AppEvent
import com.milevex.bean.RegistBean
import com.milevex.mvp.regist.presenter.RegistPresenter
import com.milevex.mvp.regist.view.IRegistView
import com.milevex.util.ClearEditText
import com.milevex.util.PerferencesUtil
import com.milevex.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RegisteActivity : BaseActivity<IRegistView, RegistPresenter<IRegistView>>(), IRegistView {
    /**
     * One bean lives for the whole screen: setters, setRegiste and getRegistBean all share this
     * instance, and it is created in onCreate before any setter can run.
     */
    private lateinit var registBean: RegistBean
    override fun clickLeftButton() {
        finish()
    }

    override fun getContentView(): View {
        setTitle("用户注册")
        return View.inflate(this, R.layout.activity_registe, null)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered check keeps a second register call on the same instance from throwing;
        // onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        registBean = RegistBean()
        // Preselects the first entry, so credentialsTypes must hold at least one element here or
        // indexing 0 throws.
        val zjlxId = MyApplication.credentialsTypes[0].paramenterId
        val zjlxName = MyApplication.credentialsTypes[0].name
        setZjlx(zjlxId, zjlxName)
    }

    /**
     * Every text is trimmed, so " abc " is stored as "abc". The fields are written into the
     * existing registBean, which is then returned, so values chosen through events stay in place.
     */
    private fun setRegiste(): RegistBean {
        val etZJHM = findViewById<ClearEditText>(R.id.et_registe_zjhm).text.toString().trim()
        val etXM = findViewById<ClearEditText>(R.id.et_registe_xm).text.toString().trim()
        val etUsername = findViewById<ClearEditText>(R.id.et_registe_loginname).text.toString().trim()
        val etPassword = findViewById<ClearEditText>(R.id.et_registe_password).text.toString().trim()
        val etPasswordOk = findViewById<ClearEditText>(R.id.et_registe_passwordok).text.toString().trim()
        val etKS = findViewById<ClearEditText>(R.id.et_registe_ks).text.toString().trim()
        val etMobile = findViewById<ClearEditText>(R.id.et_registe_mobile).text.toString().trim()
        registBean.loginname = etUsername
        registBean.mobile = etMobile
        registBean.name = etXM
        registBean.password = etPassword
        registBean.passwordok = etPasswordOk
        registBean.zjhm = etZJHM
        registBean.ztks = etKS
        return registBean
    }

    companion object {
        private var SUCCESS_GREREGIST_CODE = 1
    }

    override fun showLoading(message: String) {
        startLoading(message)
    }

    override fun hideLoading() {
        endLoading()
    }

    /**
     * This is how the presenter reads the form, so it only sees typed text after setRegiste has
     * run.
     */
    override fun getRegistBean(): RegistBean? {
        return this.registBean
    }

    override fun getContext(): RegisteActivity {
        return this
    }

    override fun getPerferencesUtil(): PerferencesUtil {
        return perferencesUtil
    }

    override fun createPresent(): RegistPresenter<IRegistView> {
        return RegistPresenter(this)
    }

    @OnClick(R.id.rl_registe_zjlx)
    fun onSelectIDCard() {
        val intent = Intent(this, RegisteZJLXActivity::class.java)
        intent.putExtra("id", registBean.zjlxId)
        startActivity(intent)
    }

    @OnClick(R.id.rl_registe_sex)
    fun onSelectSex() {
        val intent = Intent(this, RegisteSexActivity::class.java)
        intent.putExtra("sex", registBean.sex)
        startActivity(intent)

    }

    @OnClick(R.id.rl_registe_szdw)
    fun onSelectDW() {
       // Opens no screen itself; the presenter is expected to answer through onSuccess, where flag
       // 1010 opens ProvinceActivity.
       mPresent.getProVinces()
    }

    @OnClick(R.id.rl_registe_rylb)
    fun onSelectRYLB() {
        mPresent.getRYLB()

    }

    /**
     * Choosing a new rylb clears the zy pair and its label, so a zy value picked under the old
     * rylb is not kept.
     */
    private fun setRYLB(id: String, name: String) {
        registBean.rylbId = id
        registBean.rylbName = name
        registBean.zyId = ""
        registBean.zy2Id = ""
        registBean.zy2Name = ""
        registBean.zyName = ""
        findViewById<TextView>(R.id.tv_registe_zy).text = ""
        findViewById<TextView>(R.id.tv_regist_rylb).text = name
    }

    @OnClick(R.id.btn_registe_goon)
    fun onGoNext() {
        // The text fields must be copied before validate runs, or the presenter would check stale
        // or empty values.
        registBean = setRegiste()
        mPresent.validate()
    }

    @OnClick(R.id.rl_registe_zy)
    fun onSelectZY() {
        mPresent.getZY()
    }

    @OnClick(R.id.rl_registe_zc)
    fun onSelectZC() {
        mPresent.getZC()
    }


    @Subscribe
    fun onEventMainThread(event: AppEvent?) {
        // Null events and any type outside 1002 to 1007 are ignored without an error.
        if (event != null) {
            when (event.type) {
                1002 -> setZjlx(event.id, event.name)
                1003 -> setSex(event.name)
                1004 -> setDW(event.id, event.name)
                1005 -> setRYLB(event.id, event.name)
                // The zy event carries both a parent and a child pair, which setZY stores
                // together.
                1006 -> setZY(event.id, event.name, event.childId, event.childName)
                1007 -> setZC(event.id, event.name)
            }
        }
    }

    override fun onFail(message: String) {
        ToastUtils.error(message)
    }

    /**
     * Each flag opens one screen, passing the currently stored id so that screen can show the
     * present choice; any other flag does nothing.
     */
    override fun onSuccess(flag: Int) {
        when (flag) {
            1011 -> {
                val rylbintent = Intent(this, RegisteRYLBActivity::class.java)
                rylbintent.putExtra("id", registBean.rylbId)
                startActivity(rylbintent)
            }
            1012 -> {
                val zyintent = Intent(this, RegisteZYActivity::class.java)
                zyintent.putExtra("id", registBean.zyId)
                zyintent.putExtra("childId", registBean.zy2Id)
                startActivity(zyintent)
            }
            1013 -> {
                val zcintent = Intent(this, RegisteZCActivity::class.java)
                zcintent.putExtra("id", registBean.zcId)
                startActivity(zcintent)
            }
            1014 -> {
                val mobileintent = Intent(this, RegisteMobileActivity::class.java)
                // The whole bean is sent as an extra, so RegistBean must be Serializable or
                // Parcelable for this putExtra overload to compile.
                mobileintent.putExtra("registbean", registBean)
                startActivity(mobileintent)
            }
            1010->{
                val intent = Intent(this,ProvinceActivity::class.java)
                startActivity(intent)
            }
        }
    }

    private fun setZC(id: String, name: String) {
        registBean.zcId = id
        registBean.zcName = name
        findViewById<TextView>(R.id.tv_regist_zc).text = name
    }

    private fun setZY(id: String, name: String, childId: String, childName: String) {
        registBean.zyId = id
        registBean.zyName = name
        registBean.zy2Id = childId
        registBean.zy2Name = childName
        // The label joins the parent and child names with one space, e.g. "A" and "B" display as
        // "A B".
        findViewById<TextView>(R.id.tv_registe_zy)
                .text = name + " " + childName
    }

    private fun setDW(id: String, name: String) {
        registBean.organizationId = id
        registBean.organizationName = name
        findViewById<TextView>(R.id.tv_regist_szdw)
                .text = name
    }


    private fun setSex(name: String) {
        registBean.sex = name
        findViewById<TextView>(R.id.tv_regist_xb)
                .text = name
    }


    private fun setZjlx(id: String, name: String) {
        registBean.zjlxId = id
        registBean.zjlxName = name
        findViewById<TextView>(R.id.tv_regist_zjlx)
                .text = name
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregistering keeps the bus from holding on to this destroyed activity and delivering
        // events to it.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }
}
