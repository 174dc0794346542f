package callbacks2;

/**
 * The classroom screen as ClassroomStatusReceiver knows it; the receiver reaches the screen
 * through it.
 */
public interface ClassroomBridge {
}
