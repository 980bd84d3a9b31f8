package c.b.b.z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class TopicQueueTest {
    private final SharedPreferences preferences =
            RuntimeEnvironment.getApplication().getSharedPreferences("topics", Context.MODE_PRIVATE);
    private final Executor executor = Runnable::run;

    private List<String> loaded() {
        return new ArrayList<>(x.a(preferences, "topic_operation_queue", executor).d);
    }

    private void store(String entries) {
        preferences.edit().putString("topic_operation_queue", entries).commit();
    }

    @Test
    public void loadsStoredEntriesLeavingOutEmptyOnes() {
        assertEquals(List.of(), loaded());
        store("S!news,,U!sport,");
        assertEquals(List.of("S!news", "U!sport"), loaded());
    }

    @Test
    public void writesTheQueueBackOnItsExecutor() {
        x queue = x.a(preferences, "topic_operation_queue", executor);
        queue.d.add("S!news");
        queue.d.add("U!sport");
        queue.e.execute(new w(queue));
        assertEquals(List.of("S!news", "U!sport"), loaded());
    }

    @Test
    public void nextOperationIsTheFirstEntryWithExactlyOneMark() {
        assertNull(new z(preferences, executor).a());
        store("S!news,U!sport,");
        y operation = new z(preferences, executor).a();
        assertEquals("S", operation.a);
        assertEquals("news", operation.b);
        store("S!news!x,");
        assertNull(new z(preferences, executor).a());
        store("Snews,");
        assertNull(new z(preferences, executor).a());
    }
}
