package d.a.a.a.c;

import java.io.Writer;

/**
 * A Writer over a StringBuilder; closing it has no effect and throws nothing.
 */
public class a_2 extends Writer {
    private final StringBuilder builder;

    /**
     * @param capacity the builder's initial capacity
     */
    public a_2(int capacity) {
        this.builder = new StringBuilder(capacity);
    }

    @Override
    public void write(char[] value, int offset, int length) {
        builder.append(value, offset, length);
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
