package d;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

/**
 * A buffered sink that is also a writable byte channel.
 */
public interface d_2 extends r, WritableByteChannel {
    d_2 b(f_2 bytes);

    d_2 b(String string);

    c_2 c();

    d_2 c(byte[] source);

    d_2 c(byte[] source, int offset, int count);

    @Override
    void flush() throws IOException;

    d_2 g(int value);

    d_2 h(int value);

    d_2 i(int value);

    d_2 l(long value);

    d_2 m(long value);

    d_2 v();
}
