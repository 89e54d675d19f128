package unnamed;

public final class ProtoStringUtils {
    /** A protobuf string field takes no null: null becomes "". */
    public static String toProtoString(String value) {
        return value == null ? "" : value;
    }
}
