package com.example.kaumon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Drives the app's screens under Robolectric as a user does: taps, popup menus, dialogs. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A new helper opens the same database file the app uses, so tests can seed and read what the
     * screens wrote.
     */
    static SQLiteDatabase db() {
        return new DatabaseHelper(app()).getWritableDatabase();
    }

    /** One column of a table's rows, in their order. */
    static List<String> column(String sql) {
        // Every value is read as a string. No matching rows gives an empty list.
        List<String> values = new ArrayList<>();
        try (Cursor c = db().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }

    /**
     * Runs the tasks posted to the main looper, which clicks and starts leave pending.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher activity that the manifest names. */
    static MainActivity launch() {
        return (MainActivity) start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    static Activity start(Intent intent) {
        try {
            // The activity class comes from the intent's component, so an intent without one fails
            // here. ClassNotFoundException becomes a test failure.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs the activity through create, start and resume before it is returned.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that {@code from} started last, started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The started class is checked here so a wrong screen fails with a clear message rather
        // than at the cast.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return (T) start(intent);
    }

    /** Add button, then an entry of the popup menu. */
    static void menu(MainActivity main, int entry) {
        main.addButton.performClick();
        main.listPopup.getContentView().findViewById(entry).performClick();
        idle();
    }

    /** Add button, then makeList or editList. */
    static ListActivity open(MainActivity main, int entry) {
        menu(main, entry);
        return next(main, ListActivity.class);
    }

    /** A catalogue item's row in ListActivity; its category is opened first. */
    static View item(ListActivity list, String category, String name) {
        View group = row(list.rv, R.id.tvCategoryName, category);
        // A collapsed category is opened by its header. The row is found again because rebinding
        // may hand back a different view.
        if (group.findViewById(R.id.itemListRV).getVisibility() != View.VISIBLE) {
            group.findViewById(R.id.groupRow).performClick();
            idle();
            group = row(list.rv, R.id.tvCategoryName, category);
        }
        return row(group.findViewById(R.id.itemListRV), R.id.tvItemName, name);
    }

    /** Flips an item's add switch. */
    static void switchOn(ListActivity list, String category, String name) {
        item(list, category, name).findViewById(R.id.addSwitch).performClick();
    }

    /** Make button, OK to save, then the list's name and save. */
    static void make(ListActivity list, String name) {
        list.findViewById(R.id.btnMake).performClick();
        idle();
        // The first OK answers the save question, and the second saves under the typed name.
        press(DialogInterface.BUTTON_POSITIVE);
        type(name);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** Makes a list of vegetables through the app, and returns the main screen that then shows it. */
    static MainActivity makeList(MainActivity main, String name, String... vegetables) {
        ListActivity list = open(main, R.id.makeList);
        for (String vegetable : vegetables) {
            switchOn(list, "野菜", vegetable);
        }
        make(list, name);
        return result(main, list);
    }

    /** Hands a finished screen's result to the main screen, and returns the main screen it starts. */
    static MainActivity result(MainActivity main, Activity child) {
        assertTrue(child.isFinishing());
        // The child's own intent stands in as the request. The main screen then starts a new main
        // screen, which is returned.
        shadowOf(main).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        return next(main, MainActivity.class);
    }

    /** A row's menu button, then an entry of its popup. */
    static void rowMenu(View menuButton, int entry) {
        menuButton.performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        idle();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void type(String text) {
        ((EditText) dialog().findViewById(R.id.dlEditText)).setText(text);
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /** The row of a list that shows {@code text} in its view {@code id}. */
    static View row(RecyclerView list, int id, String text) {
        // Only laid-out children are searched, so rows off screen must be scrolled in first.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(id);
            if (name != null && text.equals(name.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Drags row {@code from} to row {@code to} through the list's ItemTouchHelper callback. */
    static void drag(RecyclerView list, int from, int to) {
        try {
            // mCallback is ItemTouchHelper's private field. The helper is taken to be the list's
            // first item decoration.
            Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
            field.setAccessible(true);
            ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(list.getItemDecorationAt(0));
            RecyclerView.ViewHolder moved = list.findViewHolderForAdapterPosition(from);
            // The row moves one step at a time as in a real drag, e.g. 0 to 2 calls onMove for 0→1
            // and then 1→2.
            for (int i = from; i != to; i += Integer.signum(to - from)) {
                callback.onMove(list, list.findViewHolderForAdapterPosition(i), list.findViewHolderForAdapterPosition(i + Integer.signum(to - from)));
            }
            // clearView ends the drag as lifting the finger would.
            callback.clearView(list, moved);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
