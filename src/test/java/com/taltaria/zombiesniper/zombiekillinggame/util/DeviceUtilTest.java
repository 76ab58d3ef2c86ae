/*
 * Checks the small device helpers against a set-up Robolectric activity: the theme, package
 * lookup, the install id file, the storage permission request and the mail to the GM address. Each
 * helper's effect is read back through shadows, theme attributes, the files dir or the started
 * intent.
 */
package com.taltaria.zombiesniper.zombiekillinggame.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.TypedArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void setThemeTakesMaterial() {
        AndroidUtil.SetTheme(activity);
        // The two reads use different defaults, 0 and 1, so a missing colorAccent fails the
        // comparison; the value must really come from Theme_Material.
        TypedArray colors = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        TypedArray material = activity.getResources().newTheme().obtainStyledAttributes(android.R.style.Theme_Material, new int[]{android.R.attr.colorAccent});
        assertEquals(material.getColor(0, 0), colors.getColor(0, 1));
    }

    @Test
    public void isInstalledAsksThePackageManager() {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(activity.getPackageManager()).installPackage(other);
        // A package counts as installed once the shadow package manager has it, the app's own
        // package included. An unknown name, an empty name and null all give false.
        assertTrue(InstallUtil.IsInstalled(activity, "com.example.other"));
        assertTrue(InstallUtil.IsInstalled(activity, activity.getPackageName()));
        assertFalse(InstallUtil.IsInstalled(activity, "com.example.missing"));
        assertFalse(InstallUtil.IsInstalled(activity, ""));
        assertFalse(InstallUtil.IsInstalled(activity, null));
    }

    @Test
    public void uuidIsMadeOnceAndKeptInTheAppFiles() throws Exception {
        // The id is a 36-character UUID string, and repeated calls return the same value. It is
        // also the whole content of the INSTALLATION file in the app's files dir.
        String id = UUID.getMyUUID(activity);
        assertEquals(36, id.length());
        assertEquals(id, UUID.getMyUUID(activity));
        assertEquals(id, new String(Files.readAllBytes(new File(activity.getFilesDir(), "INSTALLATION").toPath())));
        assertNotEquals(java.util.UUID.randomUUID().toString(), id);
    }

    @Test
    public void storagePermissionIsAskedOnlyWhenMissing() {
        ShadowActivity shadow = shadowOf(activity);
        PermissionUtil.RequestReadExternalStorage(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // With neither permission granted, read and write are requested together under request
        // code 1005.
        assertEquals(1005, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // An activity whose application already holds both permissions gets no request at all.
        Activity granted = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(granted.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionUtil.RequestReadExternalStorage(granted);
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void mailToGmOpensAChooserWithTheDeviceReport() {
        MailUtil.sendMailToGM(activity, "gm@example.com", "Feedback");
        // The mail goes out through a chooser that wraps the ACTION_SEND intent as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        // Only the given address is in EXTRA_EMAIL, and no CC is set.
        assertArrayEquals(new String[]{"gm@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertFalse(mail.hasExtra(Intent.EXTRA_CC));
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body opens with five line breaks before "Device: ", holds a "Version: 1.0" line and
        // ends with the "----DO NOT DELETE----" marker line.
        assertTrue(body.startsWith("\n\n\n\n\nDevice: "));
        assertTrue(body.contains("Version: 1.0\n"));
        assertTrue(body.endsWith("----DO NOT DELETE----\n"));
    }
}
