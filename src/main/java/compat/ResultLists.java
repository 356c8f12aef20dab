package compat;

import java.util.*;

public class ResultLists {
    /**
     * Packs an error into a mutable three-element list: field a, then the message, then field b.
     */
    public static ArrayList wrap(io.flutter.plugins.imagepicker.q_2 error) {
        return new ArrayList(Arrays.asList(error.a, error.getMessage(), error.b));
    }
}
