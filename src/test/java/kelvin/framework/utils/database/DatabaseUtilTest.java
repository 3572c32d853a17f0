/*
 * Writes City and SearchText rows through DatabaseUtil and reads them back by id, by a column
 * condition and by name.
 */
package kelvin.framework.utils.database;

import com.velsania.wangpan.model.SearchText;
import com.velsania.wangpan.model.entity.address.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** xUtils tables under Robolectric's SQLite: search history and address rows. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUtilTest {

    /**
     * Builds a City with only its id, name and parent id set.
     */
    static City city(int id, String name, int father) {
        City c = new City();
        c.id = id;
        c.city = name;
        c.father = father;
        return c;
    }

    @Test
    public void savesUpdatesFindsAndDeletesRows() {
        DatabaseUtil.saveOrUpdate(Arrays.asList(city(440300, "深圳", 440000), city(440100, "广州", 440000), city(110100, "北京", 110000)));
        // This is the same id 440300 with a new name. It updates that row instead of adding one,
        // so the search below still finds two rows under 440000.
        DatabaseUtil.saveOrUpdate(city(440300, "深圳市", 440000));

        List<City> gd = DatabaseUtil.findAll(City.class, "father", "=", 440000);
        assertEquals(2, gd.size());
        assertEquals("深圳市", ((City) DatabaseUtil.findById(City.class, 440300)).city);

        // Of the three cities, deleting 110100 leaves two.
        DatabaseUtil.delete(DatabaseUtil.findById(City.class, 110100));
        assertEquals(2, DatabaseUtil.findAll(City.class).size());
    }

    @Test
    public void searchHistoryIsFoundByName() {
        SearchText text = new SearchText();
        text.Name = "国贸大厦";
        assertTrue(DatabaseUtil.saveDbManager(text));
        // The generated id is expected on the same object after saving.
        assertTrue(text.id > 0);

        // The result needs a cast, so it is not typed as a list.
        List<?> found = (List<?>) DatabaseUtil.findByname(SearchText.class, "国贸大厦");
        assertEquals(1, found.size());
        assertEquals(text.id, ((SearchText) found.get(0)).id);
    }
}
