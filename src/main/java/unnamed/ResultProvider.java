/*
 * Extends a resumable provider with access to a task dispatcher and a default resume that ignores
 * its token and returns Unit.
 */
package unnamed;

public interface ResultProvider extends ResumableProvider {
    TaskDispatcher getDispatcher();

    default Object resumeWithUnit(ResumeToken token) {
        return Unit.INSTANCE;
    }
}
