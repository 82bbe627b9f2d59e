/*
 * Checks the main screen against the database: it shows the Kaumon table, or the saved list named
 * by the slName preference, and writes back check marks, drag order and the uncheck-all menu
 * entry. Each test seeds rows with SQL before launch(), then reads views and tables; launching
 * again shows what was stored.
 */
package com.example.kaumon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.Arrays;

public class MainActivityTest extends Screens {
    /**
     * Each row gets an empty itemText, and the name is passed as a bound argument rather than
     * spliced into the SQL.
     */
    static void addRows(String... names) {
        for (String name : names) {
            db().execSQL("INSERT INTO Kaumon (itemName, itemText) VALUES (?, '')", new Object[]{name});
        }
    }

    static CheckBox checkBox(MainActivity main, String name) {
        // Finds the row by its name text, so the row must be laid out.
        return row(main.kList, R.id.kaumonName, name).findViewById(R.id.checkBox);
    }

    @Test
    public void showsTheKaumonList() {
        db().execSQL("INSERT INTO Kaumon (itemName, itemText) VALUES ('トマト', ''), ('牛乳', '2本')");
        MainActivity main = launch();
        assertEquals("Kaumon", ((TextView) main.findViewById(R.id.kaumonTitle)).getText());
        assertEquals(2, main.kList.getAdapter().getItemCount());
        row(main.kList, R.id.kaumonName, "トマト");
        assertEquals("2本", ((TextView) row(main.kList, R.id.kaumonName, "牛乳").findViewById(R.id.kaumonText)).getText());
    }

    @Test
    public void showsTheListThatSlNameNamesWithFiveEmptyRowsWhileEmpty() {
        // The table is created by hand with the same columns the app's lists use, and the
        // preference points the main screen at it.
        db().execSQL("CREATE TABLE 週末 (_id INTEGER PRIMARY KEY, itemName TEXT, itemText TEXT, checked TEXT DEFAULT 'false')");
        app().getSharedPreferences("kaumonList", 0).edit().putString("slName", "週末").commit();
        MainActivity main = launch();
        assertEquals("週末", ((TextView) main.findViewById(R.id.kaumonTitle)).getText());
        // An empty list is padded with five blank rows, so the count is 5 and the first name is
        // empty.
        assertEquals(5, main.kList.getAdapter().getItemCount());
        assertEquals("", ((TextView) main.kList.getChildAt(0).findViewById(R.id.kaumonName)).getText());
    }

    @Test
    public void checkingARowShadesItAndKeepsIt() {
        addRows("トマト", "牛乳");
        MainActivity main = launch();
        checkBox(main, "トマト").performClick();
        // A checked row is shaded with translucent_black and 'true' is written to its checked
        // column; a relaunch reads the mark back.
        assertEquals(main.getColor(R.color.translucent_black),
                ((ColorDrawable) row(main.kList, R.id.kaumonName, "トマト").getBackground()).getColor());
        assertEquals(Arrays.asList("true", "false"), column("SELECT checked FROM Kaumon"));

        main = launch();
        assertTrue(checkBox(main, "トマト").isChecked());
        checkBox(main, "トマト").performClick();
        assertEquals(Arrays.asList("false", "false"), column("SELECT checked FROM Kaumon"));
    }

    @Test
    public void draggingARowSavesTheNewOrder() {
        addRows("a", "b", "c");
        MainActivity main = launch();
        checkBox(main, "a").performClick();
        // Moving a from 0 to 2 shifts b and c up; its check mark moves with it, and the rows in
        // _id order become b, c, a.
        drag(main.kList, 0, 2);
        assertEquals(Arrays.asList("b", "c", "a"), column("SELECT itemName FROM Kaumon ORDER BY _id"));
        assertEquals(Arrays.asList("false", "false", "true"), column("SELECT checked FROM Kaumon ORDER BY _id"));
        assertEquals("b", ((TextView) launch().kList.getChildAt(0).findViewById(R.id.kaumonName)).getText());
    }

    @Test
    public void unCheckClearsEveryRow() {
        // Twenty checked rows; DISTINCT returning only 'false' proves that every row in the table
        // was cleared, not just the first.
        for (int i = 0; i < 20; i++) {
            addRows("item" + i);
        }
        db().execSQL("UPDATE Kaumon SET checked = 'true'");
        MainActivity main = launch();
        assertTrue(checkBox(main, "item0").isChecked());
        menu(main, R.id.unCheck);
        assertFalse(checkBox(main, "item0").isChecked());
        assertEquals(Arrays.asList("false"), column("SELECT DISTINCT checked FROM Kaumon"));
    }

    @Test
    public void homeAndBackLeadToTheMainScreen() {
        MainActivity main = launch();
        ListActivity list = open(main, R.id.makeList);
        list.findViewById(R.id.homeBtn).performClick();
        next(list, MainActivity.class);

        list = open(main, R.id.makeList);
        list.getOnBackPressedDispatcher().onBackPressed();
        next(list, MainActivity.class);

        menu(main, R.id.savedList);
        SavedListActivity saved = next(main, SavedListActivity.class);
        saved.findViewById(R.id.homeBtn).performClick();
        next(saved, MainActivity.class);
    }
}
