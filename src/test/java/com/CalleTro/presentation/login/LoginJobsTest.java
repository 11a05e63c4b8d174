/*
 * Robolectric tests of registration, SMS code requests and the three login routes, run against
 * ApiServer on the port taken from api_base_url. The constructor starts that server once per JVM
 * and redirects Rx io work to run immediately and computation work to a TestScheduler, so only the
 * countdown needs the clock advanced. Helpers fill the two fields and click, then build the
 * started MainActivity to read the nickname it shows. The server keeps accounts across tests, so
 * each test uses its own phone-style username.
 */
package com.CalleTro.presentation.login;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.setupActivity;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.widget.TextView;

import com.CalleTro.MainActivity;
import com.CalleTro.R;
import com.CalleTro.data.DataManager;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;
import stubs.server.ApiServer;

// Requests to the stub backend run at once; answers come through the main looper.
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Static, so one server serves every test in the JVM; accounts made in one test persist into
     * the next.
     */
    private static ApiServer server;
    private final TestScheduler clock = new TestScheduler();
    /**
     * Field initializers run before the constructor body, so this activity exists before the
     * server starts and before the hooks are set; it also supplies the resources used for the
     * port.
     */
    private final RegisterActivity register = setupActivity(RegisterActivity.class);
    private final TextView etUsername = register.findViewById(R.id.et_username);
    private final TextView etPassword = register.findViewById(R.id.et_password);

    public LoginJobsTest() throws Exception {
        // The port comes from the app's own api_base_url, so the app and the server agree without
        // a second setting.
        if (server == null) server = new ApiServer(URI.create(register.getString(R.string.api_base_url)).getPort());
        // The hooks are global and are set again in every constructor; because JUnit builds a new
        // instance for each test, each test gets a fresh clock.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // Work on the computation scheduler waits for clock, which lets registerCode step the
        // countdown one second at a time.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fills the fields of the given activity and clicks, then idles the looper so the reply
     * callbacks have run before any assertion.
     */
    private static void submit(Activity activity, int button, String username, String password) {
        ((TextView) activity.findViewById(R.id.et_username)).setText(username);
        ((TextView) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(button).performClick();
        idleMainLooper();
    }

    private static String mainScreenName(Activity from) {
        idleMainLooper();
        // getNextStartedActivity also removes the Intent it returns, so the next call sees the
        // next start. The Intent is used to build and fully set up MainActivity.
        Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        return ((TextView) shadowOf(main).getContentView()).getText().toString();
    }

    @Test
    public void register() {
        // Three invalid submits: a blank username, a blank password and a five-character password.
        // Each sets an error on its field.
        submit(register, R.id.btn_register, " ", "secret1");
        assertEquals("请输入用户名", etUsername.getError());
        submit(register, R.id.btn_register, "138001", "  ");
        assertEquals("请输入密码", etPassword.getError());
        submit(register, R.id.btn_register, "138001", "12345");
        assertEquals("密码不能少于6位", etPassword.getError());
        // Null shows that none of the invalid submits started a screen.
        assertNull(shadowOf(register).getNextStartedActivity());

        // ApiServer uses the username as the nickname, so the main screen shows "138001".
        // Registering the same name again gets the server's already-registered message in
        // tv_error.
        submit(register, R.id.btn_register, "138001", "secret1");
        assertEquals("138001", mainScreenName(register));
        submit(register, R.id.btn_register, "138001", "other12");
        assertEquals("用户名已被注册", text(register, R.id.tv_error));
    }

    @Test
    public void registerCode() {
        TextView tvGetCode = register.findViewById(R.id.tv_get_verification_code);
        tvGetCode.performClick();
        // With no username, the click puts an error on the field.
        assertEquals("请输入用户名", etUsername.getError());

        etUsername.setText("139001");
        tvGetCode.performClick();
        // The dialog is showing straight after the click because onStart runs first. Idling the
        // looper delivers the reply, which dismisses the dialog and shows the toast.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("短信验证码已发送", getTextOfLatestToast());
        // Walks the clock from t=0 to t=60. At t=0 the label reads 60s with no click listener, at
        // t=1 it reads 59s, and so on. At t=60 the get-code text is back and the activity is again
        // the listener.
        for (int second = 60; second >= 0; second--) {
            clock.advanceTimeTo(60 - second, TimeUnit.SECONDS);
            idleMainLooper();
            assertEquals(second > 0 ? second + "s" : "获取验证码", tvGetCode.getText().toString());
            assertEquals(second > 0 ? null : register, shadowOf(tvGetCode).getOnClickListener());
        }
    }

    @Test
    public void resetCode() {
        // Drives the forgot-password presenter directly, with RegisterActivity as its view, so
        // only toasts are checked.
        RequestSmsCodePresenter reset = new RequestSmsCodePresenter(RequestSmsCodePresenter.TYPE_FORGOT_PASSWORD);
        reset.attachView(register);
        reset.getVerificationCode("137001");
        idleMainLooper();
        assertEquals("该手机号未注册", getTextOfLatestToast());
        // ApiServer looks phones up among usernames, so registering the number as a username makes
        // it known. The RxJava adapter runs the call synchronously on subscribe, so the account
        // exists before the next request.
        DataManager.getInstance().register("137001", "secret1").subscribe();
        reset.getVerificationCode("137001");
        idleMainLooper();
        assertEquals("短信验证码已发送", getTextOfLatestToast());
    }

    @Test
    public void passwordLogin() {
        // Creates the account through DataManager directly, without any screen.
        DataManager.getInstance().register("136001", "secret1").subscribe();
        LoginActivity login = setupActivity(LoginActivity.class);
        // A wrong password shows the server's message in the error line and leaves the fields
        // usable again.
        submit(login, R.id.btn_login, "136001", "wrong12");
        assertEquals("用户名或密码错误", text(login, R.id.tv_error));
        assertTrue(login.findViewById(R.id.et_password).isEnabled());
        submit(login, R.id.btn_login, "136001", "secret1");
        assertEquals("136001", mainScreenName(login));
        // A freshly opened login screen is prefilled with the name from the last successful login.
        assertEquals("136001", text(setupActivity(LoginActivity.class), R.id.et_username));
    }

    @Test
    public void facebookLogin() {
        LoginActivity login = setupActivity(LoginActivity.class);
        login.findViewById(R.id.btn_facebook).performClick();
        // Expects the nickname held in SignIn's Facebook account, which ApiServer stores on the
        // first login.
        assertEquals("Alice", mainScreenName(login));
    }

    @Test
    public void googleLogin() {
        LoginActivity login = setupActivity(LoginActivity.class);
        login.findViewById(R.id.btn_google).performClick();
        // ApiServer sets the nickname to "google_" plus the ID token, hence the expected text.
        assertEquals("google_google-id-token-bob", mainScreenName(login));
    }
}
