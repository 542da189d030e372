/*
 * Drives the house matter's photo capture end to end under Robolectric. A TenementTradingActivity
 * opens AddCameraActivity, and shoot fakes each camera round trip by writing a JPEG where the
 * capture intent asked for it. The camera screen's result is then forwarded back to the house by
 * hand. The first test polls the local MattersEvidence table until the new package row carries its
 * server time stamp; the second fills one category grid to its limit. Both lean on
 * HouseTradingTest's server, storage and intent helpers, set up once per class and again before
 * every test.
 */
package com.brinenor.aenterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.ui.realestate.AddCameraActivity;
import com.brinenor.aenterprise.v2.house.TenementTradingActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import standin.StandInServer;

/** The real-estate photo set, taken from a house matter: a category's photos become one fixed photo package. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPackageTest {

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
        HouseTradingTest.startServer();
    }

    @Before
    public void grant() {
        // Each test starts from HouseTradingTest's fresh storage, so rows and files left by an
        // earlier test cannot satisfy the waits below.
        HouseTradingTest.freshStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // on Wi-Fi: the time stamping skips slow mobile networks
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The arguments give a Wi-Fi network with subtype 0 that is available and connected, which
        // is all the app's network check reads here.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
    }

    /** Taps a category's add cell and lets the camera take one picture. */
    private static void shoot(AddCameraActivity camera, int gridId, String text) throws Exception {
        RecyclerView grid = camera.findViewById(gridId);
        // Without a measure and layout pass the RecyclerView has bound no holders, and
        // findViewHolderForAdapterPosition would return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // The add cell is always the grid's last item, so with two photos taken it sits at
        // position 2.
        int add = grid.getAdapter().getItemCount() - 1;
        grid.findViewHolderForAdapterPosition(add).itemView.findViewById(R.id.iv_pic).performClick();
        // The add cell starts the system camera; this is the intent it fired, carrying the output
        // Uri the app will read back.
        Intent shot = HouseTradingTest.started(camera, null);
        android.net.Uri out = shot.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The JPEG is written under the app's capture directory with the Uri's file name, standing
        // where a real camera would have saved its picture.
        HouseTradingTest.writeJpeg(new File(SeverConfig.CAPTURE_PATH + "realeastate", out.getLastPathSegment()), text);
        // Only after the file exists is RESULT_OK delivered, because the activity reads the
        // picture as soon as the result arrives.
        shadowOf(camera).receiveResult(shot, Activity.RESULT_OK, null);
    }

    private static AddCameraActivity openCamera(TenementTradingActivity house) {
        house.findViewById(R.id.tvaddpz).performClick();
        Intent intent = HouseTradingTest.started(house, AddCameraActivity.class);
        // The house screen must open the camera in photo-material mode; another eType would show
        // other categories.
        assertEquals("拍照资料", intent.getStringExtra("eType"));
        return Robolectric.buildActivity(AddCameraActivity.class, intent).setup().get();
    }

    @Test
    public void aTitleDeedPhotoBecomesAFixedPhotoPackageOfTheHouseMatter() throws Exception {
        TenementTradingActivity house = HouseTradingTest.openHouse("est-r2").get();
        int fid = HouseTradingTest.forensicId(house);
        AddCameraActivity camera = openCamera(house);
        shoot(camera, R.id.recycler, "title deed page 1");
        shoot(camera, R.id.recycler, "title deed page 2");
        // Two photos plus the trailing add cell make 3 items.
        assertEquals(3, ((RecyclerView) camera.findViewById(R.id.recycler)).getAdapter().getItemCount());

        camera.findViewById(R.id.next_btn).performClick();
        assertNotNull(AppFlow.waitFor(camera::isFinishing));
        // The camera finishes with the house's EVIDENCE_INFO code.
        assertEquals(house.EVIDENCE_INFO, shadowOf(camera).getResultCode());
        // The two activities were built separately, so Robolectric does not route the result; it
        // is handed to the house by hand with the camera's own code and data.
        shadowOf(house).receiveResult(new Intent(house, AddCameraActivity.class), shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        // The package is fixed: a local record of the matter, waiting for upload, with its server time stamp.
        List<MattersEvidence> rows = AppFlow.waitFor(() -> {
            try {
                // A query that throws, or finds nothing yet, counts as not ready, and waitFor
                // keeps polling.
                List<MattersEvidence> r = BaseApplication.dbManager.selector(MattersEvidence.class).where("forensicId", "=", fid).findAll();
                // The row is only accepted once its time stamp has been filled in, so the test
                // waits past the server stamping, not just the local insert.
                return r != null && !r.isEmpty() && r.get(0).getTimesign() != null ? r : null;
            } catch (Exception e) {
                return null;
            }
        });
        assertNotNull(rows);
        assertEquals(1, rows.size());
        // "1" marks the package as still waiting for upload, and "PZ" is its photo type.
        assertEquals("1", rows.get(0).getIsNeedUp());
        assertEquals("PZ", rows.get(0).getMattersType());
        assertEquals(true, new File(rows.get(0).getLocalFile()).isFile());
        // The house's photo list updates asynchronously, so its single package row is waited for
        // as well.
        assertNotNull(AppFlow.waitFor(() -> ((RecyclerView) house.findViewById(R.id.recyleviewpz)).getAdapter().getItemCount() == 1));
    }

    @Test
    public void aCategoryTakesAtMost27Photos() throws Exception {
        TenementTradingActivity house = HouseTradingTest.openHouse("est-r2b").get();
        AddCameraActivity camera = openCamera(house);
        for (int i = 1; i <= 27; i++) {
            // All 27 shots go into the recycler_hkb category; the other grid is left untouched.
            shoot(camera, R.id.recycler_hkb, "household register page " + i);
        }
        // 27 photos and no add cell left.
        assertEquals(27, ((RecyclerView) camera.findViewById(R.id.recycler_hkb)).getAdapter().getItemCount());
        // The untouched recycler grid still holds only its add cell, so the photos went to
        // recycler_hkb alone.
        assertEquals(1, ((RecyclerView) camera.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }
}
