package common;

/** One capture request configuration, handed to a request processor as is. */
public final class RequestConfig {
}
