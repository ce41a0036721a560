/*
 * Drives attendance through the screens: a signed-in user opens the scanner from the My tab, a QR
 * image made in the test is fed to the scanner, and its result goes back to the main screen, which
 * checks in, asks for a photo, or just shows the text. The last test reads the attendance records
 * list and its paged details. myTab, scan and message are used in that order; row and text read
 * RecyclerView rows once they are laid out.
 */
package com.milevex.attendance;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.milevex.MainActivity;
import com.milevex.R;
import com.milevex.ui.AttendanceDetailsActivity;
import com.milevex.ui.AttendanceManagementActivity;
import com.milevex.ui.CaptureActivity;
import com.milevex.ui.my.MyFragment;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.yanzhenjie.album.app.camera.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;

import static com.milevex.TestUtil.idleUntil;
import static com.milevex.TestUtil.serverTable;
import static com.milevex.TestUtil.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Attendance. Codes, trainings and check-ins: stubs/server/seed/attendance.json. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    @Test
    public void scanningAnAttendanceCodeChecksInWithoutALocation() throws Exception {
        // The details opened below use the same training id, 5022764, that this code carries.
        scan(myTab("lina"), "Training|5022764|20240601");
        String message = message("温馨提示");
        assertTrue(message, message.startsWith("2024年内科医师继续教育（第一期） 考勤成功 "));
        AttendanceDetailsActivity details = details(5022764);
        // With no location taken at check-in, the first row shows this placeholder text in place
        // of an address.
        assertEquals("未获取到位置", text(row(details, 0), R.id.tv_attendancemanagement_adress));
    }

    @Test
    public void aCodeThatAsksForAPhotoTakesAndUploadsItFirst() throws Exception {
        MainActivity main = myTab("lina");
        // The JSON after the $ has type 1, the variant this test expects to ask for a photo before
        // checking in.
        scan(main, "Course|8801|5022765${\"type\":1}");
        Dialog photo = ShadowDialog.getLatestDialog();
        photo.findViewById(R.id.iv_my_take_photo).performClick();
        Intent[] open = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so it is kept inside the
        // condition; the array lets the lambda store it.
        idleUntil(() -> (open[0] = shadowOf(main).getNextStartedActivity()) != null);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open[0]).setup().get();
        // CameraActivity starts the capture itself; that intent names the output URI where the
        // picture is expected.
        Intent shot = shadowOf(camera).getNextStartedActivity();
        try (OutputStream out = camera.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // Writes a blank 640×480 JPEG at quality 90 to that URI, as a camera app would, before
            // the result goes back.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(camera).receiveResult(shot, Activity.RESULT_OK, null);
        // Holds only once the upload's progress dialog has become the latest and then closed;
        // until it appears the latest is still the photo dialog, so the wait goes on.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        // The photo dialog is still held from before the camera round trip, so its confirm button
        // can be pressed now.
        photo.findViewById(R.id.bt_my_take_photo_ok).performClick();
        String message = message("温馨提示");
        assertTrue(message, message.startsWith("2024年基层全科医师培训 考勤成功 "));
    }

    @Test
    public void scanningPlainTextShowsItAndChecksNobodyIn() throws Exception {
        // Comparing the row count before and after shows that no check-in row was added.
        int checkIns = serverTable("checkIns").size();
        scan(myTab("zhangwei"), "会议室 A-302");
        assertEquals("会议室 A-302", message("扫描结果"));
        assertEquals(checkIns, serverTable("checkIns").size());
    }

    @Test
    public void attendanceRecordsListTrainingsAndPageTheirCheckIns() {
        signIn("zhangwei", "123456");
        AttendanceManagementActivity records = Robolectric.buildActivity(AttendanceManagementActivity.class).setup().get();
        assertEquals("2024年内科医师继续教育（第一期）", text(row(records, 0), R.id.tv_attendancemanagement_name));
        assertEquals("1条", text(row(records, 1), R.id.tv_attendancemanagement_num));
        row(records, 0).performClick();
        Intent open = shadowOf(records).getNextStartedActivity();
        AttendanceDetailsActivity details = Robolectric.buildActivity(AttendanceDetailsActivity.class, open).setup().get();
        assertEquals("2024-04-16 08:45:12", text(row(details, 0), R.id.tv_attendancemanagement_time));
        RecyclerView list = details.findViewById(R.id.recycler_view_news);
        // Bringing position 14 into view leads the list to fetch its next page; the total reaching
        // 16 shows that page arrived.
        list.scrollToPosition(14);
        idleUntil(() -> list.getAdapter().getItemCount() == 16);
        // Row 15 is the one the second page added; scrolling lays it out so row() can find its
        // holder.
        list.scrollToPosition(15);
        assertEquals("2024-04-01 08:30:12", text(row(details, 15), R.id.tv_attendancemanagement_time));
    }

    /** The My tab of the main screen, for a user who has logged in and allowed camera, storage and location. */
    private static MainActivity myTab(String user) {
        signIn(user, "123456");
        // Granting these up front keeps runtime permission requests out of the scan, camera and
        // location steps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Built after signIn so the screen starts logged in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radioMy).performClick();
        return main;
    }

    /** Taps the scan icon and shows the scanner a QR code of the text, as its camera would. */
    private static void scan(MainActivity main, String text) throws Exception {
        // The condition is already true, so only the pending work idleUntil handles before
        // checking runs; the My tab fragment looked up next comes from the click in myTab.
        idleUntil(() -> true);
        // findFirst().get() throws if no MyFragment is attached, failing the test at this point.
        main.getSupportFragmentManager().getFragments().stream().filter(tab -> tab instanceof MyFragment).findFirst().get()
                .getView().findViewById(R.id.iv_right).performClick();
        Intent[] open = new Intent[1];
        idleUntil(() -> (open[0] = shadowOf(main).getNextStartedActivity()) != null);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, open[0]).setup().get();
        CaptureFragment scanner = (CaptureFragment) capture.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        // QRCodeWriter encodes text as ISO-8859-1 by default, so the UTF-8 bytes are rewrapped one
        // byte per character; the code then carries the text's exact UTF-8 bytes, and a Chinese
        // character becomes three of them.
        BitMatrix code = new QRCodeWriter().encode(new String(text.getBytes("UTF-8"), "ISO-8859-1"), BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Copies the 200×200 matrix into the bitmap pixel by pixel: set modules black, all others
        // white.
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                frame.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The frame reaches the scanner as a preview frame would; the result code and intent read
        // next come from the capture screen after it.
        scanner.onPreviewFrame(frame);
        // receiveResult matches open[0] to the request the main screen made, so its
        // onActivityResult gets the scanner's result.
        shadowOf(main).receiveResult(open[0], shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /** The message of the dialog with the title, once it shows. */
    private static String message(String title) {
        // Waits for a shown support AlertDialog whose title matches; contentEquals compares the
        // title as a CharSequence, so styled text matches as well.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && title.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText()));
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static AttendanceDetailsActivity details(long trainingId) {
        return Robolectric.buildActivity(AttendanceDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttendanceDetailsActivity.class).putExtra("tid", trainingId)).setup().get();
    }

    private static android.view.View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_view_news);
        // A holder exists only once its position is laid out, so this waits; bringing far rows
        // into view is the caller's job, as with row 15 above.
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
