/*
 * Tests the screen for asking to see someone's location, reached from the main screen's 共享位置
 * entry. Contacts is a fake contacts provider. A query on a contacts path returns the contact id
 * itself, and any other query returns phone rows for the id in its selection args. The tests cover
 * four things: a typed number creating a type-1 message on the server, number checks and the
 * location-off dialog, importing a contact's first mobile number, and the pay gate and the
 * channel-dependent auth tip.
 */
package com.drarevik.querylocation.ui.add

import android.app.Activity
import android.content.*
import android.database.MatrixCursor
import android.location.LocationManager
import android.net.Uri
import android.provider.ContactsContract
import android.provider.Settings
import android.view.View
import com.drarevik.querylocation.databinding.AddActivityBinding
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.host.Host
import com.drarevik.querylocation.net.ApiUtil
import com.drarevik.querylocation.ui.*
import com.drarevik.querylocation.ui.vip.PayActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddActivityTest {
    private val server get() = Host.server

    /** Contacts 1 (a landline, then two mobile numbers) and 2 (a landline only). */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Each row holds one value while the cursor's columns are the requested projection, so
         * this serves only queries that project a single column.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = MatrixCursor(p).apply {
            // For a contacts URI such as .../contacts/1 the single row is "1". The screen then
            // passes it as the contact id in the phone query's selection args.
            if (uri.pathSegments[0] == "contacts") addRow(arrayOf(uri.lastPathSegment))
            else (listOf("010-12345678") + if (a!![0] == "1") listOf("+86 139-0000-0023", "13900000024") else listOf()).forEach { addRow(arrayOf(it)) }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, v: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private fun openAdd(phone: String): AddActivityBinding {
        tap("共享位置", startSignedIn(phone).window)
        Host.idleUntil { Host.topIs<AddActivity>() }
        return bindingOf(Host.top()!!)
    }

    /**
     * Clearing toasts first means the check after each call reads the toast from this input. The
     * 100 ms idle lets the input's validation run.
     */
    private fun type(b: AddActivityBinding, text: String) {
        ShadowToast.reset()
        b.addressInput.setText(text)
        Host.idleUntil(100)
    }

    private fun send(b: AddActivityBinding) = toastAfter { b.addLocationButton.performClick() }

    @Test
    fun typedNumberSendsRequest() {
        server.signIn("13900000002")
        val b = openAdd("13900000001")
        type(b, "13900000002")
        assertEquals("已发送请求，对方同意后即可定位TA", send(b))
        // A successful send empties the input.
        assertEquals("", b.addressInput.text.toString())
        // single() requires exactly one type-1 message, and it must be addressed to the typed
        // number's user.
        assertEquals(server.user("13900000002").id, server.messages().single { it.type == 1 }.userId)
    }

    @Test
    fun numberChecksLocationOffAndServerRefusal() {
        val b = openAdd("13900000011")
        val add = b.root.context as AddActivity
        val location = shadowOf(add.getSystemService(LocationManager::class.java))
        type(b, "13900000011")
        assertEquals("不能添加自己", ShadowToast.getTextOfLatestToast())
        assertFalse(b.addLocationButton.isEnabled)
        // A number starting with 0 is rejected as malformed and keeps the button disabled.
        type(b, "03900000012")
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        assertFalse(b.addLocationButton.isEnabled)
        // A well-formed unknown number enables the button; the server's refusal comes only on
        // sending (291).
        type(b, "13900000019")
        assertTrue(b.addLocationButton.isEnabled)
        // location services off: the settings dialog
        location.setLocationEnabled(false)
        b.addLocationButton.performClick()
        Host.idleUntil(100)
        tap("前往开启")
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(add).nextStartedActivity.action)
        location.setLocationEnabled(true)
        assertEquals("该号码尚未注册，请邀请对方使用", send(b))
        // The refused send creates no message on the server.
        assertTrue(server.messages().isEmpty())
    }

    /** Plays the contact picker the screen opened: contact [id] picked. */
    private fun pick(add: AddActivity, id: String) {
        // This takes the pick intent the screen started for a result and returns a contacts URI
        // ending in the given id to it.
        val intent = shadowOf(add).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, intent.action)
        shadowOf(add).receiveResult(intent, Activity.RESULT_OK, Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id)))
    }

    @Test
    fun contactImportTakesFirstMobileNumber() {
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val b = openAdd("13900000021")
        val add = b.root.context as AddActivity
        tap("从通讯录导入", add.window)
        // The first import asks for the contacts permission, and granting it opens the picker.
        Host.answerPermissions(add, true)
        pick(add, "1")
        Host.idleUntil(100)
        assertEquals("13900000023", b.addressInput.text.toString())
        // permission held: the picker opens at once; a contact without a mobile number fails
        ShadowToast.reset()
        tap("从通讯录导入", add.window)
        pick(add, "2")
        // Contact 2 has only a landline, so the import fails with a toast and the input keeps its
        // number.
        assertEquals("导入失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun payGateAndAuthTip() {
        val app = RuntimeEnvironment.getApplication()
        // The package's metaData is changed in place so the app reads the CHANNEL value set here.
        val meta = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
        // Charge is on before the screen opens, so the config fetched on start requires payment.
        server.settings.charge = true
        server.signIn("13900000032")
        meta.putString("CHANNEL", "vivo")
        val b = openAdd("13900000031")
        // The cached config still requires payment, so the click at 330 goes to PayActivity and no
        // request reaches the server (332).
        server.settings.charge = false // the app keeps its config
        // With payment required, the auth tip stays hidden even on the vivo channel.
        assertEquals(View.GONE, b.tvAuthTip.visibility)
        type(b, "13900000032")
        b.addLocationButton.performClick()
        assertTrue(Host.idleUntil { Host.topIs<PayActivity>() })
        assertTrue(server.messages().isEmpty())
        // A forced fetch picks up charge false, and 334 waits until payment is off.
        ApiUtil.fetchAppConfig(true)
        Host.idleUntil { !AppSettings.isPayEnabled() }
        // With payment off, a freshly launched screen shows the tip for both vivo and huawei.
        for (channel in listOf("vivo", "huawei")) {
            meta.putString("CHANNEL", channel)
            assertEquals(View.VISIBLE, bindingOf<AddActivityBinding>(Host.launch(AddActivity::class.java)).tvAuthTip.visibility)
        }
    }
}
