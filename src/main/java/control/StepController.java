package control;

/**
 * Contract for a step that can be started, stopped, asked whether it is running, and labelled.
 */
public interface StepController {

    boolean isRunning();

    void start();

    void stop();

    String getLabel();
}
