package kelvin.framework.utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The daily rest window of DateUtils.restTime, with the local clock set by a time zone. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsRulesTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Shifts the default time zone so that the local clock now reads hour:minute. */
    private static void clockAt(int hour, int minute) {
        long day = 24 * 3600_000L;
        long offset = ((hour * 60 + minute) * 60_000L - System.currentTimeMillis() % day + day) % day;
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "clock"));
    }

    /** hour:minute a week ago, so that only the clock times count. */
    private static long weekAgo(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -7);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void afternoonClockIsMatchedAgainstTheWindow() {
        clockAt(14, 30);
        assertTrue(DateUtils.restTime(weekAgo(9, 20), weekAgo(17, 20)));
        assertFalse(DateUtils.restTime(weekAgo(1, 10), weekAgo(3, 50)));
        assertTrue(DateUtils.restTime(9, 17));
        assertFalse(DateUtils.restTime(1, 3));
    }

    @Test
    public void windowIsCheckedByHourAndMinuteTogether() {
        clockAt(8, 30);
        assertTrue(DateUtils.restTime(weekAgo(7, 20), weekAgo(9, 20)));
        assertFalse(DateUtils.restTime(weekAgo(9, 30), weekAgo(11, 40)));
        assertTrue(DateUtils.restTime(weekAgo(22, 0), weekAgo(9, 0)));
        assertFalse(DateUtils.restTime(weekAgo(22, 0), weekAgo(6, 0)));
    }
}
