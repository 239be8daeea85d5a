package com.fenbevia.bestreading;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenbevia.bestreading.Model.StudentModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import stubserver.StubRunner;

/**
 * Runs the app the way Android starts it (the start command in the README; not part of the normal test run):
 * starts the stand-in server, resolves the manifest's MAIN/LAUNCHER activity, launches it, lets the splash's
 * delay pass, follows the activities it starts and writes a PNG of each screen to target/screens/.
 * With -Dstart.classnumber, -Dstart.seat and -Dstart.password (cell numbers joined by "-") it agrees to the
 * privacy policy, types the class number, picks the seat, taps the picture cells and goes on to the main
 * screen and its three tabs.
 */
@RunWith(StubRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xxhdpi")
public class AppStart {
    private final File dir = new File("target/screens");
    private int shots;
    /** The open activities' controllers, the newest first. */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launch, 0);
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", info);
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        say("launcher: " + info.activityInfo.name);

        Activity splash = open(launch);
        ImageView launchImage = splash.findViewById(R.id.img_schoollogo);
        for (int i = 0; i < 40 && launchImage != null && launchImage.getDrawable() == null; i++) {
            settle(); // Glide decodes off the main thread
        }
        shot(splash, "splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the splash's delay
        Activity login = follow(splash);

        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            shot(consent.getWindow().getDecorView(), name(login) + "-privacy");
        }
        String classnumber = System.getProperty("start.classnumber", "");
        String seat = System.getProperty("start.seat", "");
        String password = System.getProperty("start.password", "");
        if (classnumber.isEmpty() || seat.isEmpty() || password.isEmpty()) {
            shot(login, name(login));
            say("no -Dstart.classnumber/-Dstart.seat/-Dstart.password given: stopping at the class login");
            return;
        }
        ((AlertDialog) consent).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // The class number, typed and entered.
        EditText number = login.findViewById(R.id.edit_classnumber);
        number.setText(classnumber);
        shot(login, name(login));
        login.findViewById(R.id.img_enter).performClick();
        Activity seats = awaitNext(login, "the seat list");
        shot(seats, name(seats));

        // The seat.
        AdapterView<?> grid = seats.findViewById(R.id.mGridView);
        List<?> students = (List<?>) seats.getIntent().getSerializableExtra("studentlist");
        int position = -1;
        for (int i = 0; i < students.size(); i++) {
            if (String.valueOf(((StudentModel) students.get(i)).getStudentid()).equals(seat)) {
                position = i;
            }
        }
        assertTrue("seat " + seat + " is not in class " + classnumber, position >= 0);
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, grid.getAdapter().getItemId(position));
        Activity pictures = awaitNext(seats, "the picture password screen");

        // The picture cells 1..15 (3 rows of 5), then OK.
        for (String n : password.split("-")) {
            int k = Integer.parseInt(n.trim()) - 1;
            int id = pictures.getResources().getIdentifier("LL_" + (k / 5 + 1) + "_" + (k % 5 + 1), "id", pictures.getPackageName());
            pictures.findViewById(id).performClick();
        }
        shot(pictures, name(pictures));
        pictures.findViewById(R.id.btn_OK).performClick();
        Await.until("the login", () -> pictures.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        assertTrue("the login was refused: " + ShadowToast.getTextOfLatestToast(), pictures.isFinishing());
        Activity main = unwind(pictures);
        say("logged in; now on " + main.getClass().getSimpleName());

        // The three tabs, tapped in the bottom navigation.
        int[] tabs = {R.id.navigation_study, R.id.navigation_discovery, R.id.navigation_member};
        String[] names = {"study", "discovery", "member"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            for (int k = 0; k < 15; k++) settle();
            shot(main, name(main) + "-" + names[i]);
        }
        // MainActivity's own update check may have opened the new-version dialog meanwhile.
        if (shadowOf(main).peekNextStartedActivity() != null) {
            Activity next = follow(main);
            shot(next, name(next));
        }
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        stack.push(c);
        for (int i = 0; i < 15; i++) settle();
        return c.get();
    }

    /** Opens the activity that {@code from} started. */
    private Activity follow(Activity from) throws ClassNotFoundException {
        return follow(from, shadowOf(from).getNextStartedActivity());
    }

    /** Waits until {@code from} starts an activity, then opens it. */
    private Activity awaitNext(Activity from, String what) throws ClassNotFoundException {
        return follow(from, Await.started(from, what));
    }

    private Activity follow(Activity from, Intent next) throws ClassNotFoundException {
        assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
        say(from.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
        if (from.isFinishing()) {
            stack.remove(controllerOf(from));
        }
        return open(next);
    }

    /** Hands each finished activity's result to the one that started it, until one starts a new screen. */
    private Activity unwind(Activity finished) throws ClassNotFoundException {
        Activity current = finished;
        while (current.isFinishing() && stack.size() > 1) {
            ActivityController<? extends Activity> done = controllerOf(current);
            stack.remove(done);
            ShadowActivity s = shadowOf(current);
            Activity parent = stack.peek().get();
            say(current.getClass().getSimpleName() + " finished with result " + s.getResultCode());
            shadowOf(parent).receiveResult(current.getIntent(), s.getResultCode(), s.getResultIntent());
            done.pause().stop().destroy();
            idle();
            current = parent;
        }
        return shadowOf(current).peekNextStartedActivity() == null ? current : follow(current);
    }

    private ActivityController<? extends Activity> controllerOf(Activity a) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() == a) return c;
        }
        return null;
    }

    /** Lets network answers and image loads arrive. */
    private void settle() {
        long end = System.currentTimeMillis() + 100;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5)); // lets frames (and Glide's size checks) run
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String name(Activity a) {
        return a.getClass().getSimpleName();
    }

    private void shot(Activity a, String name) throws Exception {
        shot(a.getWindow().getDecorView(), name);
    }

    private void shot(View v, String name) throws Exception {
        idle();
        int screenW = v.getResources().getDisplayMetrics().widthPixels;
        int screenH = v.getResources().getDisplayMetrics().heightPixels;
        if (v.getWidth() < screenW / 2) {
            // A dialog-styled window that Robolectric left at its narrowest: lay it out as a phone does
            // (the dialog themes' minimum width, 95% of a portrait screen).
            v.measure(View.MeasureSpec.makeMeasureSpec(screenW * 95 / 100, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screenH, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        int w = v.getWidth() > 0 ? v.getWidth() : screenW;
        int h = v.getHeight() > 0 ? v.getHeight() : screenH;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        File f = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("wrote " + f.getPath());
    }

    private static void say(String s) {
        System.out.println("[start] " + s);
    }
}
