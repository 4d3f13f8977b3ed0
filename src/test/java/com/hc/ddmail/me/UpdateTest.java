/*
 * Follows the app update from the About screen and from MainActivity's own check. Both paths end
 * in the same confirm dialog, which is checked for the offered version and notes. About downloads
 * the apk to a fixed file on external storage and starts the installer with it. Lowering the
 * server's version afterwards makes the check answer that no update is needed. MainActivity's path
 * is checked to leave no file behind and start nothing.
 */
package com.hc.ddmail.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.hc.ddmail.AboutAppIndexActivity;
import com.hc.ddmail.GroupIntroduceActivity;
import com.hc.ddmail.MainActivity;
import com.hc.ddmail.R;
import com.hc.ddmail.ServicePromiseActivity;
import com.hc.ddmail.SettingActivity;
import com.hc.ddmail.Ui;
import com.hc.ddmail.constants.Constants;
import com.hc.ddmail.dialog.ConfirmUpdateDialog;
import com.hc.ddmail.stub.StubServer;
import com.hc.ddmail.utils.GlobalParams;
import com.hc.ddmail.utils.PluginProxyContext;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** About: the version, the check, a newer one downloaded for the installer; MainActivity's own update. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	@Rule
	public final Ui.Settle settle = new Ui.Settle();
	/** where the app downloads the apk to */
	static File apk() {
		// Both tests check this same file on external storage.
		return new File(Environment.getExternalStorageDirectory(), "DDMallSelfSkin.apk");
	}

	@Before
	public void server() {
		StubServer.start(8080, 80);
		GlobalParams.isLogin = false;
		GlobalParams.member = null;
		GlobalParams.bottom_tag = 0;
		GlobalParams.isShowAppUpdate = true;
		Constants.proxyContext = new PluginProxyContext(RuntimeEnvironment.getApplication());
	}

	/** waits for the update dialog, checks what it offers and takes it */
	static void takeTheUpdate() {
		// The instanceof check skips any other dialog that may be the latest, such as a progress
		// dialog.
		Ui.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof ConfirmUpdateDialog);
		Dialog d = ShadowDialog.getLatestDialog();
		List<String> texts = Ui.texts(d.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("1.1", "修复已知问题，提升稳定性", "稍后再说", "立即更新")));
		d.findViewById(R.id.tev_versionupdate_update).performClick();
		// Taking the update dismisses the confirm dialog.
		assertFalse(d.isShowing());
	}

	@Test
	public void aboutShowsTheVersionAndHandsTheNewerOneToTheInstaller() throws Exception {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.about).performClick();
		AboutAppIndexActivity about = Robolectric.buildActivity(AboutAppIndexActivity.class,
				shadowOf(setting).getNextStartedActivity()).setup().get();
		assertTrue(Ui.texts(about.findViewById(R.id.version1)).contains("V1.0"));
		// The newer-version note appears only after the check made when About opens, so it is
		// awaited.
		Ui.waitFor("the version", () -> Ui.texts(about.findViewById(R.id.version2)).contains("有新版本可更新"));

		about.findViewById(R.id.versionCheck).performClick();
		takeTheUpdate();
		// The installer starts only after the download finishes.
		Ui.waitFor("the installer", () -> shadowOf(about).peekNextStartedActivity() != null);
		Intent install = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk().getAbsolutePath(), install.getData().getPath());
		// The downloaded file must hold exactly the bytes the server serves for version 1.1.
		assertEquals("stand-in apk 1.1 (2)", new String(Files.readAllBytes(apk().toPath()), "UTF-8"));

		about.findViewById(R.id.fwcl).performClick();
		Intent promise = shadowOf(about).getNextStartedActivity();
		assertEquals(ServicePromiseActivity.class.getName(), promise.getComponent().getClassName());
		View shown = Robolectric.buildActivity(ServicePromiseActivity.class, promise).setup().get().getWindow().getDecorView();
		assertTrue(Ui.texts(shown).contains("我们承诺：正品保障，按时发货，售后无忧。"));
		about.findViewById(R.id.function).performClick();
		assertEquals(GroupIntroduceActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

		// With the served version lowered to 1, the same check must answer that no update is
		// needed.
		StubServer.state.getAsJsonObject("appVersion").addProperty("version", 1);
		about.findViewById(R.id.versionCheck).performClick();
		Ui.waitFor("the answer", () -> "最新版本无需更新!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void mainActivityOffersTheUpdateAndKeepsOnlyItsOwnSignedPackage() {
		// This overrides the @Before value of true before MainActivity is built, after which the
		// update dialog is expected without any click.
		GlobalParams.isShowAppUpdate = false;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		takeTheUpdate();
		// After the update is taken, the latest dialog is the download progress, and its closing
		// marks the end of the download.
		Dialog progress = ShadowDialog.getLatestDialog();
		Ui.waitFor("the download", () -> !progress.isShowing());
		// the stand-in's file is not this app's signed package: the code deletes it and installs nothing
		assertFalse(apk().exists());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
