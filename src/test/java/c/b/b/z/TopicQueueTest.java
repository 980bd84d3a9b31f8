/*
 * Robolectric tests for loading, writing back and reading the head of the persisted topic queue,
 * all against one preferences file under the fixed key.
 */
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
    /**
     * Runs each task on the calling thread, so a sync is already committed by the time execute
     * returns.
     */
    private final Executor executor = Runnable::run;

    /**
     * Loads a new queue straight from preferences on each call, so it shows what is stored rather
     * than what another instance holds.
     */
    private List<String> loaded() {
        return new ArrayList<>(TopicOperationQueue.load(preferences, "topic_operation_queue", executor).queue);
    }

    private void store(String entries) {
        preferences.edit().putString("topic_operation_queue", entries).commit();
    }

    @Test
    public void loadsStoredEntriesLeavingOutEmptyOnes() {
        assertEquals(List.of(), loaded());
        // Splitting with -1 gives S!news, "", U!sport and ""; the empty pieces are dropped.
        store("S!news,,U!sport,");
        assertEquals(List.of("S!news", "U!sport"), loaded());
    }

    @Test
    public void writesTheQueueBackOnItsExecutor() {
        TopicOperationQueue queue = TopicOperationQueue.load(preferences, "topic_operation_queue", executor);
        queue.queue.add("S!news");
        queue.queue.add("U!sport");
        queue.syncExecutor.execute(new QueueSyncTask(queue));
        assertEquals(List.of("S!news", "U!sport"), loaded());
    }

    @Test
    public void nextOperationIsTheFirstEntryWithExactlyOneMark() {
        // Nothing stored gives an empty queue and a null operation. Only the head entry is parsed,
        // and an entry with three parts or no mark also gives null.
        assertNull(new TopicStore(preferences, executor).getNextTopicOperation());
        store("S!news,U!sport,");
        TopicOperation operation = new TopicStore(preferences, executor).getNextTopicOperation();
        assertEquals("S", operation.operation);
        assertEquals("news", operation.topic);
        store("S!news!x,");
        assertNull(new TopicStore(preferences, executor).getNextTopicOperation());
        store("Snews,");
        assertNull(new TopicStore(preferences, executor).getNextTopicOperation());
    }
}
