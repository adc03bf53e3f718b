/*
 * Tests creating a notice as the seeded committee account. setUp signs in, grants storage read,
 * opens the notice list for building 21 with type 10001, waits for a seeded notice, and opens the
 * create form. attach runs the pick-and-crop flow and passes each activity result back by hand,
 * the way Android would deliver it. The tests cover a created notice appearing in the list and its
 * details, the form's checks for title, description and image, a crop that fails, and a server
 * that refuses the request.
 */
package com.ixneto.raunakgroupmanager.admin.noticeupdate;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixneto.raunakgroupmanager.AppDriver;
import com.ixneto.raunakgroupmanager.Backend;
import com.ixneto.raunakgroupmanager.common.cropper.CropImageActivity;
import com.ixneto.raunakgroupmanager.user_residential_info.notices.ActivityNoticeAndUpdateDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import backendstub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateNoticeUpdateTest {

    /**
     * Decoded once and written into each temporary file that the tests pick as the image.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    private BackendServer server;
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.signIn("committee@raunakgroup.example", "committee123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
        RuntimeEnvironment.getApplication().startActivity(ActivityAdminNoticeUpdateList.getIntent(
                RuntimeEnvironment.getApplication(), "building_id=21", 10001).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.waitForText("Water supply shutdown");
        app.click("createNewNoticeUpdate");
    }

    @After
    public void tearDown() {
        System.clearProperty("raunakgroupmanager.config.url");
        server.stop();
    }

    /** Picks the file in the crop screen, crops it, and hands the crop screen's result back as Android does. */
    private void attach(File picked) throws Exception {
        Activity create = app.current();
        app.click("imageView");
        Activity crop = app.waitForScreen(CropImageActivity.class);
        // The crop screen's outgoing picker intent is taken from outsideIntents, so the reply
        // matches its request and carries the picked file's URI.
        shadowOf(crop).receiveResult(app.outsideIntents.remove(0), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // A crop that has already finished, as when it fails, needs no Done click.
        if (!crop.isFinishing()) {
            app.view("tvCropDone").performClick();
        }
        // The crop screen's own intent serves as the request, and its result code and data are
        // handed to the create screen.
        shadowOf(create).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The create screen is given time to apply the crop result before the test continues.
        app.settle();
    }

    private File file(byte[] content) throws Exception {
        File file = File.createTempFile("picked", ".png");
        Files.write(file.toPath(), content);
        return file;
    }

    private void fillForm() {
        app.type("edtTitle", "Parking stickers");
        app.type("edtDescription", "Collect the new stickers from the office.");
    }

    @Test
    public void createdNoticeShowsInTheListAndItsDetailsWithItsImage() throws Exception {
        fillForm();
        attach(file(PNG));
        app.click("tvCreate");
        app.waitForScreen(ActivityAdminNoticeUpdateList.class);
        // The expected text follows describe's layout: the status line, then the title view on the
        // next line, so the new notice is listed as PENDING.
        app.waitForText("PENDING\n  TextView #notice_title: Parking stickers");
        assertEquals("Notice created successfully.", ShadowToast.getTextOfLatestToast());

        app.click("llNoticeContainer");
        app.waitForScreen(ActivityNoticeAndUpdateDetails.class);
        app.waitForText("imgNoticeImage");
        assertEquals("Parking stickers", app.text("notice_title"));
        assertEquals("Meera Kulkarni", app.text("developer"));
    }

    @Test
    public void formRefusesAMissingTitleDescriptionOrImage() throws Exception {
        app.click("tvCreate");
        // With the title empty, create moves focus to the title field instead of sending anything.
        assertTrue(app.view("edtTitle").hasFocus());
        app.type("edtTitle", "Parking stickers");
        app.click("tvCreate");
        assertTrue(app.view("edtDescription").hasFocus());
        app.type("edtDescription", "Collect the new stickers from the office.");
        app.click("tvCreate");
        assertEquals("Select Extra Image[s].", ShadowToast.getTextOfLatestToast());
        // The server still holds 4 notices, so none of the refused attempts reached it.
        assertEquals(4, server.getData().getAsJsonArray("notices").size());
    }

    @Test
    public void failedCropShowsWhyAndAddsNoImage() throws Exception {
        File gone = file(PNG);
        // Deleting the file before it is picked makes the crop fail.
        gone.delete();
        attach(gone);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Cropping failed: "));
        // After the failed crop the image list stays hidden, meaning no image was added.
        assertEquals(View.GONE, app.view("rvIssuesImages").getVisibility());
    }

    @Test
    public void serverRefusalIsShownAndTheFormStays() throws Exception {
        fillForm();
        attach(file(PNG));
        // A fresh server on a new port replaces the one the sign-in went to, and loadConfig
        // repoints the app at it; the create request is then refused with a sign-in message.
        server.stop();
        server = Backend.start();
        Backend.loadConfig();
        app.click("tvCreate");
        app.waitFor(() -> "Please sign in again.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(app.current() instanceof ActivityCreateNoticeUpdate);
        // After the refusal the progress bar is hidden again, and the form stays on screen.
        assertEquals(View.GONE, app.view("rlProgressBar").getVisibility());
    }
}
