package concurrency;

/** The future of one monitored capture request (Y.k). */
public interface RequestHandle extends L3.y_2 {
}
