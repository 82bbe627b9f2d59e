/*
 * Drives ListActivity the way a user would, through the Screens helpers, and checks both the views
 * and the SQLite tables they write. The tests cover making a new saved list, replacing the Kaumon
 * list, overwriting or editing a saved list, and adding, renaming, deleting and reordering
 * catalogue categories and items. Several tests rebuild the screen from its own intent, to prove a
 * change was stored and read back and not just shown.
 */
package com.example.kaumon;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

public class ListActivityTest extends Screens {
    /**
     * Only the date part of the stamp that UpdateDialog writes, so date checks use startsWith and
     * ignore the time.
     */
    static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd/"));

    /**
     * Vegetable names in the table's stored order; the seeded catalogue gives トマト, きゅうり, レタス, and
     * the add and reorder tests compare against this.
     */
    static List<String> vegetables() {
        return column("SELECT itemName FROM item WHERE category = '野菜'");
    }

    static void tapAddRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // is scrolled into view and the looper idled first.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.addRowBtn).performClick();
        idle();
    }

    /**
     * Checks the exact row count, then that each name has a row; row() throws when a name is
     * missing, but the order of the rows is not compared.
     */
    static void assertTitleAndRows(MainActivity main, String title, String... names) {
        assertEquals(title, ((TextView) main.findViewById(R.id.kaumonTitle)).getText());
        assertEquals(names.length, main.kList.getAdapter().getItemCount());
        for (String name : names) {
            row(main.kList, R.id.kaumonName, name);
        }
    }

    @Test
    public void makeListSeedsTheCatalogueAndSavesTheChosenItemsUnderANewName() {
        MainActivity main = launch();
        ListActivity list = open(main, R.id.makeList);
        assertEquals(Arrays.asList("野菜", "果物", "乳製品", "お肉", "魚", "パン", "お惣菜", "飲み物"), column("SELECT categoryName FROM category"));
        assertEquals(Arrays.asList("トマト", "きゅうり", "レタス"), vegetables());
        View make = list.findViewById(R.id.btnMake);
        // The make button stays disabled until at least one switch is on; flipping きゅうり twice
        // turns it off again, so きゅうり is not saved.
        assertFalse(make.isEnabled());
        switchOn(list, "野菜", "きゅうり");
        assertTrue(make.isEnabled());
        switchOn(list, "野菜", "きゅうり");
        assertFalse(make.isEnabled());

        switchOn(list, "野菜", "トマト");
        ((EditText) item(list, "野菜", "トマト").findViewById(R.id.etItem)).setText("2個");
        switchOn(list, "野菜", "レタス");
        make.performClick();
        idle();
        // The first OK answers the save question and opens the name dialog, whose OK is disabled
        // while the text is empty and still disabled for "item".
        press(BUTTON_POSITIVE);
        assertFalse(dialog().getButton(BUTTON_POSITIVE).isEnabled());
        type("item");
        assertFalse(dialog().getButton(BUTTON_POSITIVE).isEnabled());
        type("週末");
        assertTrue(dialog().getButton(BUTTON_POSITIVE).isEnabled());
        press(BUTTON_POSITIVE);

        // レタス has no text, so its joined value ends at the colon.
        assertEquals(Arrays.asList("トマト:2個", "レタス:"), column("SELECT itemName || ':' || itemText FROM 週末"));
        assertTrue(column("SELECT date FROM sKaumonList WHERE _id = '週末'").get(0).startsWith(TODAY));
        assertTitleAndRows(result(main, list), "週末", "トマト", "レタス");
    }

    @Test
    public void makeListWithoutSavingReplacesTheKaumonList() {
        // A stale row, which is expected to be gone once the list is made without saving.
        db().execSQL("INSERT INTO Kaumon (itemName) VALUES ('古い')");
        MainActivity main = launch();
        ListActivity list = open(main, R.id.makeList);
        switchOn(list, "野菜", "トマト");
        switchOn(list, "野菜", "レタス");
        list.findViewById(R.id.btnMake).performClick();
        idle();
        // Declining to save writes the chosen items into Kaumon itself, and the main screen keeps
        // the Kaumon title.
        press(BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("トマト", "レタス"), column("SELECT itemName FROM Kaumon"));
        assertTitleAndRows(result(main, list), "Kaumon", "トマト", "レタス");
    }

    @Test
    public void aSavedNameIsOverwrittenOnlyWhenConfirmed() {
        MainActivity main = makeList(launch(), "週末", "トマト", "レタス");
        // The date is pushed into the past so that the later check proves the overwrite restamps
        // it.
        db().execSQL("UPDATE sKaumonList SET date = '2000/01/01/ 00:00'");
        ListActivity list = open(main, R.id.makeList);
        switchOn(list, "野菜", "きゅうり");
        make(list, "週末");
        // Declining the overwrite leaves ListActivity open and the saved table as it was.
        press(BUTTON_NEGATIVE);
        assertFalse(list.isFinishing());
        assertEquals(Arrays.asList("トマト", "レタス"), column("SELECT itemName FROM 週末"));

        make(list, "週末");
        press(BUTTON_POSITIVE);
        // The fresh makeList screen had only きゅうり switched on, so the overwrite drops トマト and レタス.
        assertEquals(Arrays.asList("きゅうり"), column("SELECT itemName FROM 週末"));
        assertTrue(column("SELECT date FROM sKaumonList").get(0).startsWith(TODAY));
        assertTitleAndRows(result(main, list), "週末", "きゅうり");
    }

    @Test
    public void editListShowsTheCurrentItemsSwitchedOnAndOverwritesTheList() {
        MainActivity main = makeList(launch(), "週末", "トマト");
        ListActivity list = open(main, R.id.editList);
        // In edit mode the saved items start switched on, so making a list is allowed before any
        // change.
        assertTrue(list.findViewById(R.id.btnMake).isEnabled());
        assertTrue(((Checkable) item(list, "野菜", "トマト").findViewById(R.id.addSwitch)).isChecked());
        assertFalse(((Checkable) item(list, "野菜", "きゅうり").findViewById(R.id.addSwitch)).isChecked());
        switchOn(list, "野菜", "きゅうり");
        list.findViewById(R.id.btnMake).performClick();
        idle();
        // Only one OK here: editing goes straight to the overwrite question without asking for a
        // name.
        press(BUTTON_POSITIVE);
        assertEquals(Arrays.asList("トマト", "きゅうり"), column("SELECT itemName FROM 週末"));
        assertTitleAndRows(result(main, list), "週末", "トマト", "きゅうり");
    }

    @Test
    public void editListSwitchesOnOnlyTheShownListsItems() {
        // Two saved lists, A then B; B stays shown until A is picked on the saved-list screen, so
        // edit mode must switch on A's items only.
        MainActivity main = makeList(makeList(launch(), "A", "トマト"), "B", "きゅうり");
        menu(main, R.id.savedList);
        SavedListActivity saved = next(main, SavedListActivity.class);
        row(saved.sList, R.id.slName, "A").performClick();
        ListActivity list = open(result(main, saved), R.id.editList);
        assertTrue(((Checkable) item(list, "野菜", "トマト").findViewById(R.id.addSwitch)).isChecked());
        assertFalse(((Checkable) item(list, "野菜", "きゅうり").findViewById(R.id.addSwitch)).isChecked());
    }

    @Test
    public void addedCategoriesAndItemsAreKept() {
        ListActivity list = open(launch(), R.id.makeList);
        // Opens 野菜 so that its inner list is laid out before its add row is tapped; that row sits
        // at position 3, after the three items.
        item(list, "野菜", "トマト");
        tapAddRow(row(list.rv, R.id.tvCategoryName, "野菜").findViewById(R.id.itemListRV), 3);
        assertEquals(Arrays.asList("トマト", "きゅうり", "レタス", "新しいアイテム"), vegetables());
        // Adding to 果物 must not change the vegetables, and only the switched-on new item carries
        // addList 'true'.
        item(list, "果物", "りんご");
        tapAddRow(row(list.rv, R.id.tvCategoryName, "果物").findViewById(R.id.itemListRV), 3);
        switchOn(list, "野菜", "新しいアイテム");
        assertEquals(Arrays.asList("野菜"), column("SELECT category FROM item WHERE addList = 'true'"));
        // The outer add row sits after the categories: at 8 after the eight seeded ones, then at 9
        // after the first addition, which gets a numbered second default name.
        tapAddRow(list.rv, 8);
        tapAddRow(list.rv, 9);
        assertEquals(Arrays.asList("新しいカテゴリー", "新しいカテゴリー2"), column("SELECT categoryName FROM category WHERE _id > 7"));

        // Rebuilding the screen from its intent reads everything back from the database.
        list = (ListActivity) start(list.getIntent());
        item(list, "野菜", "新しいアイテム");
        // The second new category is scrolled into view, since row() only searches laid-out
        // children.
        list.rv.scrollToPosition(10);
        idle();
        row(list.rv, R.id.tvCategoryName, "新しいカテゴリー2");
    }

    @Test
    public void renamesCategoriesAndItemsButNotToANameInUse() {
        ListActivity list = open(launch(), R.id.makeList);
        rowMenu(row(list.rv, R.id.tvCategoryName, "野菜").findViewById(R.id.cMenuBtn), R.id.ptvE);
        // A name that another category already uses disables OK and shows the dialog_msg_rename
        // text.
        type("果物");
        assertFalse(dialog().getButton(BUTTON_POSITIVE).isEnabled());
        assertEquals(list.getString(R.string.dialog_msg_rename), ((TextView) dialog().findViewById(R.id.dlTextView)).getText().toString());
        type("やさい");
        press(BUTTON_POSITIVE);
        assertEquals(Arrays.asList("やさい", "果物"), column("SELECT categoryName FROM category LIMIT 2"));

        rowMenu(item(list, "やさい", "トマト").findViewById(R.id.iMenuBtn), R.id.ptvE);
        // An item name already present in the category is refused in the same way.
        type("きゅうり");
        assertFalse(dialog().getButton(BUTTON_POSITIVE).isEnabled());
        type("ミニトマト");
        press(BUTTON_POSITIVE);
        assertEquals(Arrays.asList("ミニトマト", "きゅうり", "レタス"), column("SELECT itemName FROM item WHERE category = 'やさい'"));

        list = (ListActivity) start(list.getIntent());
        item(list, "やさい", "ミニトマト");
    }

    @Test
    public void deletesCategoriesWithTheirItemsAndSingleItems() {
        ListActivity list = open(launch(), R.id.makeList);
        // Deleting a single item leaves its neighbours in their order.
        rowMenu(item(list, "野菜", "きゅうり").findViewById(R.id.iMenuBtn), R.id.ptvD);
        press(BUTTON_POSITIVE);
        assertEquals(Arrays.asList("トマト", "レタス"), vegetables());
        // Opening 乳製品 here lays out its inner list for the add-row tap below.
        item(list, "乳製品", "牛乳");
        rowMenu(row(list.rv, R.id.tvCategoryName, "果物").findViewById(R.id.cMenuBtn), R.id.ptvD);
        press(BUTTON_POSITIVE);
        assertEquals(Arrays.asList("野菜", "乳製品"), column("SELECT categoryName FROM category LIMIT 2"));
        // Deleting 果物 also removes its items from the item table.
        assertEquals(Arrays.asList(), column("SELECT itemName FROM item WHERE category = '果物'"));
        tapAddRow(row(list.rv, R.id.tvCategoryName, "乳製品").findViewById(R.id.itemListRV), 3);
        assertEquals(Arrays.asList("乳製品"), column("SELECT category FROM item WHERE itemName = '新しいアイテム'"));

        list = (ListActivity) start(list.getIntent());
        // After a rebuild, 乳製品 is the second category row, directly after 野菜.
        assertEquals("乳製品", ((TextView) list.rv.getChildAt(1).findViewById(R.id.tvCategoryName)).getText());
    }

    @Test
    public void draggingCategoriesAndItemsSavesTheirOrder() {
        ListActivity list = open(launch(), R.id.makeList);
        ((EditText) item(list, "野菜", "トマト").findViewById(R.id.etItem)).setText("2個");
        switchOn(list, "野菜", "トマト");
        // Moving category 0 to 1 swaps 野菜 and 果物, and the new order is written to the table at
        // once.
        drag(list.rv, 0, 1);
        idle();
        assertEquals(Arrays.asList("果物", "野菜", "乳製品"), column("SELECT categoryName FROM category LIMIT 3"));
        drag(row(list.rv, R.id.tvCategoryName, "野菜").findViewById(R.id.itemListRV), 0, 2);
        assertEquals(Arrays.asList("きゅうり", "レタス", "トマト"), vegetables());
        // The moved item keeps its text and its switch state.
        assertEquals(Arrays.asList("2個 true"), column("SELECT itemText || ' ' || addList FROM item WHERE itemName = 'トマト'"));

        list = (ListActivity) start(list.getIntent());
        assertEquals("果物", ((TextView) list.rv.getChildAt(0).findViewById(R.id.tvCategoryName)).getText());
    }
}
