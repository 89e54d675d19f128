package unnamed;

import com.bumptech.glide.request.target.Target;

/**
 * Stand-in for Glide's RequestBuilder under its renamed name (and renamed members): hands on to it.
 */
public final class RequestBuilder<TranscodeType> {
    public final com.bumptech.glide.RequestBuilder<TranscodeType> builder;

    public RequestBuilder(com.bumptech.glide.RequestBuilder<TranscodeType> builder) {
        this.builder = builder;
    }

    /** apply */
    public RequestBuilder<TranscodeType> O00000OO(RequestOptions options) {
        return new RequestBuilder<>(builder.apply(options));
    }

    /** load(Object) */
    public RequestBuilder<TranscodeType> ooOO0O00(Object model) {
        return new RequestBuilder<>(builder.load(model));
    }

    /** into(Target) */
    public <Y extends Target<TranscodeType>> Y o0O000o(Y target) {
        return builder.into(target);
    }
}
