/*
 * Tests the saved-list screen, each time starting from two lists made through the app: A holding
 * トマト and B holding きゅうり, with B left showing on the main screen. The tests check the listing with
 * dates, opening, renaming, replacing on a taken name, deleting, dragging, and a name that needs
 * quoting. They look both at the sKaumonList rows and at which tables exist in sqlite_master.
 */
package com.example.kaumon;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class SavedListActivityTest extends Screens {
    /**
     * Reassigned whenever a test moves to a new screen, since each step starts a fresh activity.
     */
    MainActivity main;
    SavedListActivity saved;

    /** Lists A (トマト) and B (きゅうり) made through the app, then the saved-list screen. */
    @Before
    public void makeTwoListsAndOpenSavedLists() {
        main = makeList(makeList(launch(), "A", "トマト"), "B", "きゅうり");
        saved = openSaved();
    }

    SavedListActivity openSaved() {
        menu(main, R.id.savedList);
        return next(main, SavedListActivity.class);
    }

    View savedRow(String name) {
        return row(saved.sList, R.id.slName, name);
    }

    static List<String> tables() {
        // Only the names A, B and C are queried, so other tables such as item or Kaumon never show
        // up.
        return column("SELECT name FROM sqlite_master WHERE name IN ('A', 'B', 'C') ORDER BY name");
    }

    static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.kaumonTitle)).getText().toString();
    }

    @Test
    public void listsTheSavedListsWithTheirDatesAndOpensTheTappedOne() {
        assertEquals(2, saved.sList.getAdapter().getItemCount());
        // Each saved list's date begins with today's date, written by the make step in setup.
        assertTrue(((TextView) savedRow("A").findViewById(R.id.slDate)).getText().toString().startsWith(ListActivityTest.TODAY));
        assertTrue(((TextView) savedRow("B").findViewById(R.id.slDate)).getText().toString().startsWith(ListActivityTest.TODAY));
        savedRow("A").performClick();
        main = result(main, saved);
        assertEquals("A", title(main));
        row(main.kList, R.id.kaumonName, "トマト");
    }

    @Test
    public void renamesAListButNotToAnEmptyName() {
        // Both the empty name and A, the list's own current name, leave OK disabled.
        rowMenu(savedRow("A").findViewById(R.id.menuBtn), R.id.ptvE);
        type("");
        assertFalse(dialog().getButton(BUTTON_POSITIVE).isEnabled());
        type("A");
        assertFalse(dialog().getButton(BUTTON_POSITIVE).isEnabled());
        type("C");
        press(BUTTON_POSITIVE);
        // The renamed row keeps A's place in rowid order, and table A becomes table C.
        assertEquals(Arrays.asList("C", "B"), column("SELECT _id FROM sKaumonList ORDER BY rowid"));
        assertEquals(Arrays.asList("B", "C"), tables());
        savedRow("C").performClick();
        main = result(main, saved);
        assertEquals("C", title(main));
        row(main.kList, R.id.kaumonName, "トマト");
    }

    @Test
    public void renamingToASavedNameReplacesThatListOnlyWhenConfirmed() {
        rowMenu(savedRow("A").findViewById(R.id.menuBtn), R.id.ptvE);
        type("B");
        // The first OK belongs to the name dialog; the second button answers the overwrite
        // question.
        press(BUTTON_POSITIVE);
        press(BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("A", "B"), column("SELECT _id FROM sKaumonList ORDER BY rowid"));
        assertEquals(Arrays.asList("A", "B"), tables());

        rowMenu(savedRow("A").findViewById(R.id.menuBtn), R.id.ptvE);
        type("B");
        press(BUTTON_POSITIVE);
        press(BUTTON_POSITIVE);
        // Confirming drops B's old table and gives its name to A's table, so B now holds トマト and
        // only one row is listed.
        assertEquals(Arrays.asList("B"), column("SELECT _id FROM sKaumonList ORDER BY rowid"));
        assertEquals(Arrays.asList("B"), tables());
        assertEquals(Arrays.asList("トマト"), column("SELECT itemName FROM B"));
        assertEquals(1, saved.sList.getAdapter().getItemCount());
    }

    @Test
    public void deleteDropsTheListAndBackLeadsToTheMainScreen() {
        rowMenu(savedRow("A").findViewById(R.id.menuBtn), R.id.ptvD);
        press(BUTTON_POSITIVE);
        assertEquals(Arrays.asList("B"), column("SELECT _id FROM sKaumonList ORDER BY rowid"));
        assertEquals(Arrays.asList("B"), tables());
        assertEquals(1, saved.sList.getAdapter().getItemCount());
        saved.getOnBackPressedDispatcher().onBackPressed();
        // B was the list on show, so going back after deleting A still shows B.
        assertEquals("B", title(next(saved, MainActivity.class)));

        saved = openSaved();
        rowMenu(savedRow("B").findViewById(R.id.menuBtn), R.id.ptvD);
        press(BUTTON_POSITIVE);
        saved.getOnBackPressedDispatcher().onBackPressed();
        // With every saved list gone, the main screen falls back to Kaumon.
        assertEquals("Kaumon", title(result(main, saved)));
    }

    @Test
    public void deletingTheShownListAndGoingBackShowsKaumon() {
        rowMenu(savedRow("B").findViewById(R.id.menuBtn), R.id.ptvD);
        press(BUTTON_POSITIVE);
        saved.getOnBackPressedDispatcher().onBackPressed();
        // In setup B is the shown list, so deleting it alone is enough for the fallback.
        assertEquals("Kaumon", title(next(saved, MainActivity.class)));
    }

    @Test
    public void renamingTheShownListShowsItUnderItsNewName() {
        rowMenu(savedRow("B").findViewById(R.id.menuBtn), R.id.ptvE);
        type("B2");
        press(BUTTON_POSITIVE);
        saved.findViewById(R.id.homeBtn).performClick();
        // The main screen follows the rename of the list it was showing.
        ListActivityTest.assertTitleAndRows(next(saved, MainActivity.class), "B2", "きゅうり");
    }

    @Test
    public void aListNamedWithADigitAndASpaceIsShownCheckedAndDeleted() {
        // A name with a leading digit and a space must still work as a table name for showing,
        // checking and dropping.
        main = makeList(main, "12月 まとめ", "トマト", "レタス");
        ListActivityTest.assertTitleAndRows(main, "12月 まとめ", "トマト", "レタス");
        MainActivityTest.checkBox(main, "トマト").performClick();
        assertTrue(MainActivityTest.checkBox(launch(), "トマト").isChecked());
        saved = openSaved();
        rowMenu(savedRow("12月 まとめ").findViewById(R.id.menuBtn), R.id.ptvD);
        press(BUTTON_POSITIVE);
        // After deletion the table is gone from sqlite_master.
        assertEquals(Arrays.asList(), column("SELECT name FROM sqlite_master WHERE name = '12月 まとめ'"));
    }

    @Test
    public void draggingAListSavesTheOrder() {
        drag(saved.sList, 0, 1);
        // Dragging row 0 to 1 rewrites sKaumonList so the rowid order becomes B, A, and reopening
        // the screen shows B first.
        assertEquals(Arrays.asList("B", "A"), column("SELECT _id FROM sKaumonList ORDER BY rowid"));
        saved = openSaved();
        assertEquals("B", ((TextView) saved.sList.getChildAt(0).findViewById(R.id.slName)).getText());
    }
}
