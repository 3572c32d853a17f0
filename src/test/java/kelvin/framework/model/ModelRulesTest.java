/*
 * Checks that a value whose serialization fails leaves no preference behind, and that
 * BaseBean.toString shows a subclass's private fields.
 */
package kelvin.framework.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Stored preferences and the bean text of BaseBean. */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    static class Holder implements Serializable {
        /**
         * Object is not Serializable, so writing a Holder fails at run time even though Holder
         * declares Serializable.
         */
        Object notSerializable = new Object();
    }

    static class Bean extends BaseBean {
        private String name = "国贸";
        private int floor = 3;
    }

    @Test
    public void objectThatFailsToSerializeIsNotStored() {
        SharedPreferencesHelper prefs = new SharedPreferencesHelper("rules");
        prefs.put("holder", new Holder());
        assertFalse(prefs.contains("holder"));
    }

    @Test
    public void toStringListsPrivateFields() {
        // Each field name is quoted and joined to its value by =, and the pairs are
        // comma-separated in declaration order.
        assertEquals("{\"name\"=国贸,\"floor\"=3}", new Bean().toString());
    }
}
