package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.ui.enotary.TakingPictureActivity;
import com.brinenor.aenterprise.ui.login.LoginActivity;
import com.brinenor.aenterprise.v2.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import standin.AccountApi;
import standin.StandInServer;

/** A personal account not yet verified takes its ID card and face, and the server verifies it. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    /** The system camera app's answer: the picture it took. */
    private static Intent photo() {
        // The bitmap goes under the "data" extra, where an ACTION_IMAGE_CAPTURE request without an
        // output URI returns its thumbnail. It is a blank 64 x 40 picture.
        return new Intent().putExtra("data", Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888));
    }

    /** A face picture as the face check leaves it, carrying whose face it is. */
    private static File face(String certNo) throws Exception {
        // Builds the smallest JPEG that carries text: the start-of-image marker, a comment
        // segment, then the end-of-image marker. The segment's two-byte big-endian length counts
        // the text plus the length field itself. Only the low length byte is filled and the high
        // byte is 0, so the text must stay under 254 bytes. "person=110105199001011232" is 25
        // bytes, giving a length of 27.
        byte[] text = ("person=" + certNo).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        jpeg.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xfe, 0, (byte) (text.length + 2)});
        jpeg.write(text);
        jpeg.write(new byte[]{(byte) 0xff, (byte) 0xd9});
        // The file has a fixed name in the app cache directory, so each call overwrites the
        // previous face picture.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        CaptureFlow.write(f, jpeg.toByteArray());
        return f;
    }

    private AccountApi.Account account;

    /** Signs in as a personal account not yet verified, takes both card sides and the face; returns the screen. */
    private TakingPictureActivity cardAndFace(String certNo) throws Exception {
        // Varies the user name on each call because both tests add accounts to the same long-lived
        // server. The remainder keeps the suffix to at most five digits.
        String name = "cap" + System.nanoTime() % 100000;
        account = server.accounts().add(name, "Abc12345!", "13655556666");
        // These fields are set directly on the server's record, before login reads the account, so
        // the account is personal and unverified from the start.
        account.verifyType = "103010";
        account.verifyStatus = AccountApi.NOT_VERIFIED;
        // Set before the login screen is built so both are already in force when it starts.
        CaptureFlow.wifi(true);
        CaptureFlow.grantDevicePermissions();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.phone)).setText(name);
        ((TextView) login.findViewById(R.id.password)).setText("Abc12345!");
        login.findViewById(R.id.btn_login).performClick();
        // Polls until a showing dialog with a yes button appears. Clicking yes is what must start
        // TakingPictureActivity, as the next assertion checks.
        Dialog notice = AppFlow.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.yes) != null ? d : null;
        });
        notice.findViewById(R.id.yes).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(TakingPictureActivity.class.getName(), intent.getComponent().getClassName());

        TakingPictureActivity screen = Robolectric.buildActivity(TakingPictureActivity.class, intent).setup().get();
        // One tap on the front image opens the picture-source popup. Choosing its first item,
        // checked to read "拍照", must request the camera for the front side and, after that result,
        // for the back side with no further tap.
        screen.findViewById(R.id.im_front).performClick();
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = choice.getContentView().findViewById(R.id.lin_pop_items);
        assertEquals("拍照", ((Button) items.getChildAt(0)).getText().toString());
        items.getChildAt(0).performClick();
        for (String side : new String[]{"front", "back"}) {
            // Any started activity that is not an image capture is passed over while waiting for
            // this side's camera request.
            Intent camera = AppFlow.waitFor(() -> {
                ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
                return next == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction()) ? null : next.intent;
            });
            assertEquals(side, MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // receiveResult delivers the picture to the screen's onActivityResult with the request
            // code of the matching camera intent.
            shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, photo());
        }

        ((TextView) screen.findViewById(R.id.name_edt)).setText("张三");
        ((TextView) screen.findViewById(R.id.editidcardnumber)).setText(certNo);
        screen.findViewById(R.id.next_btn).performClick();
        // The started-for-result intent is taken without waiting, so the next button must start
        // the face check at once once both sides, the name and the number are filled.
        Intent faceCheck = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(FaceLiveMainActivity.class.getName(), faceCheck.getComponent().getClassName());
        // Answers the face check with result code 20 and the face file path under "facePath". The
        // face picture carries the same ID number that was typed.
        shadowOf(screen).receiveResult(faceCheck, 20, new Intent().putExtra("facePath", face(certNo).getPath()));
        return screen;
    }

    @Test
    public void theIdCardAndFaceVerifyThePersonWhoIsThenSignedIn() throws Exception {
        String certNo = "110105199001011232";
        TakingPictureActivity screen = cardAndFace(certNo);

        // Other started activities are dropped while polling. Only a start naming MainActivity
        // ends the wait.
        Intent main = AppFlow.waitFor(() -> {
            Intent next = shadowOf(screen).getNextStartedActivity();
            return next != null && next.getComponent() != null && MainActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        assertNotNull(main);
        // The toast and the server record are read only after the main screen has started, so by
        // then verification has finished.
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(AccountApi.VERIFIED, account.verifyStatus);
        assertEquals("张三", account.realName);
        assertEquals(certNo, account.certNo);
    }

    @Test
    public void anIdNumberWithAWrongCheckDigitIsRefusedByTheServer() throws Exception {
        // This number differs from the valid one only in its last digit, so the refusal can come
        // from the check digit alone.
        TakingPictureActivity screen = cardAndFace("110105199001011234");

        // The dialog is matched by its message text, so any other dialog shown meanwhile does not
        // end the wait.
        TextView message = AppFlow.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView m = d == null || !d.isShowing() ? null : d.findViewById(R.id.message);
            return m != null && "请填写正确的姓名和身份证号".contentEquals(m.getText()) ? m : null;
        });
        assertNotNull(message);
        // Drains every started activity and checks that none is the main screen. A start with no
        // component counts as not the main screen.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            assertNotEquals(MainActivity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
        }
        // The refusal must leave the server record unverified, not merely skip the main screen.
        assertEquals(AccountApi.NOT_VERIFIED, account.verifyStatus);
    }
}
