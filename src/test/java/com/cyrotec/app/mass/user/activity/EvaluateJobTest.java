package com.cyrotec.app.mass.user.activity;

import static com.cyrotec.app.testing.JobSupport.open;
import static com.cyrotec.app.testing.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.cyrotec.app.R;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.manager.TradingEvaluationManager;
import com.cyrotec.app.business.common.view.FiveStarsView;
import com.cyrotec.app.business.popup.dialog.UserEvaluateDialog;
import com.cyrotec.app.mass.manager.UserAccountManager;
import com.cyrotec.app.testing.JobSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.ApiStubServer;

/** Rating a trade (EvaluateActivity), opened from the router with the server's stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateJobTest {
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        UserAccountManager.getInstance().resetSession("1001", "session-key");
    }

    /** Job: a trade rated with five stars and a comment is sent, and the screen closes. */
    @Test
    public void ratedTradeIsSent() throws Exception {
        EvaluateActivity page = open(app, "evaluate?customer_id=2002&type=order&name=Li&icon=icon.svg", EvaluateActivity.class);
        FiveStarsView stars = page.findViewById(R.id.rating_bar);
        stars.getChildAt(4).performClick();
        ((EditText) page.findViewById(R.id.et_comment)).setText("Fair and fast");
        page.findViewById(R.id.btn_submit).performClick();
        ApiStubServer.Recorded sent = JobSupport.awaitRequest(server, "uc/credit/user_comment/app_comment_add.json");
        JSONObject body = new JSONObject(sent.body());
        assertEquals(100, body.getInt("score"));
        assertEquals("Fair and fast", body.getString("content"));
        assertEquals(2002, body.getLong("customer_id_0"));
        waitUntil(page::isFinishing);
    }

    /** Job: a rating after a call reports the seconds since the call started (given in seconds). */
    @Test
    public void ratingAfterACallSendsTheTimeSinceTheCall() throws Exception {
        long callStart = System.currentTimeMillis() / 1000 - 90;
        EvaluateActivity page = open(app, "evaluate?customer_id=2002&type=order&name=Li&icon=icon.svg&dialStartTimeLong=" + callStart, EvaluateActivity.class);
        ((FiveStarsView) page.findViewById(R.id.rating_bar)).getChildAt(4).performClick();
        page.findViewById(R.id.btn_submit).performClick();
        int duration = new JSONObject(JobSupport.awaitRequest(server, "uc/credit/user_comment/app_comment_add.json").body()).getInt("duration");
        assertTrue("duration " + duration, duration >= 90 && duration < 3600);
    }

    /** Rule: a rating without a customer or a type closes at once; one without stars is not sent. */
    @Test
    public void ratingNeedsCustomerTypeAndStars() {
        EvaluateActivity incomplete = open(app, "evaluate?name=Li&icon=icon.svg", EvaluateActivity.class);
        assertTrue(incomplete.isFinishing());
        assertEquals("评价数据异常", ShadowToast.getTextOfLatestToast());

        EvaluateActivity page = open(app, "evaluate?customer_id=2002&type=order&name=Li&icon=icon.svg", EvaluateActivity.class);
        assertFalse(page.isFinishing());
        page.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请打分后评价", ShadowToast.getTextOfLatestToast());
        assertTrue(server.getRequests("uc/credit/user_comment/app_comment_add.json").isEmpty());
    }

    /** Job: a chat rated in the evaluation dialog is sent, and the user module then syncs the dialogs. */
    @Test
    public void ratedChatIsSentAndTheDialogsAreSynced() throws Exception {
        YmtComponentActivity current = Robolectric.buildActivity(YmtComponentActivity.class).setup().get();
        UserEvaluateDialog dialog = TradingEvaluationManager.getInstance().createEvaluateDialog(current, 0L, "", 408);
        dialog.setRelatedInfo(2002, "chat", 77);
        dialog.show();
        dialog.findViewById(R.id.rb_five_star).performClick();
        dialog.findViewById(R.id.btn_submit).performClick();
        JSONObject body = new JSONObject(JobSupport.awaitRequest(server, "uc/credit/user_comment/app_comment_add.json").body());
        assertEquals("chat", body.getString("type"));
        waitUntil(() -> !dialog.findViewById(R.id.iv_ignore).isEnabled());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JobSupport.awaitRequest(server, "chat/dialog/init_v2");
    }
}
