/*
 * Immutable pair of operation and topic, parsed from one stored queue entry.
 */
package c.b.b.z;

public final class TopicOperation {
  public final String operation;
  public final String topic;

  public TopicOperation(String operation, String topic) {
    this.operation = operation;
    this.topic = topic;
  }
}
