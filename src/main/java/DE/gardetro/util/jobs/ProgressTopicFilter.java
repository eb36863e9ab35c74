package DE.gardetro.util.jobs;

import DE.gardetro.util.messaging.TopicFilter;

/**
 * Filter fuer die Fortschrittsnachrichten (MsgJobProgress) eines Jobs. Wer den Fortschritt des
 * Jobs sendet, benutzt das Thema topic(jobId).
 */
public class ProgressTopicFilter extends TopicFilter {

    private static final long serialVersionUID = 1L;

    public static final String TOPIC_PREFIX = "DE.gardetro.util.jobs.progress/";

    private final Long jobId;

    public ProgressTopicFilter(Long jobId) {
        super(topic(jobId));
        this.jobId = jobId;
    }

    /** The topic under which the progress of the job is sent. */
    public static String topic(Long jobId) {
        if (jobId == null) {
            throw new IllegalArgumentException("jobId is null");
        }
        return TOPIC_PREFIX + jobId;
    }
}
