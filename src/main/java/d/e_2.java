package d;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

/**
 * A buffered source that is also a readable byte channel.
 */
public interface e_2 extends s, ReadableByteChannel {
    long a(byte value);

    long a(r sink);

    String a(Charset charset);

    void a(long count) throws EOFException;

    void a(byte[] sink) throws EOFException;

    boolean a(long offset, f_2 bytes);

    boolean b(long count);

    c_2 c();

    f_2 d(long count) throws EOFException;

    String f(long count);

    boolean f();

    byte h() throws EOFException;

    byte[] h(long count) throws EOFException;

    short i() throws EOFException;

    void i(long count);

    int j() throws EOFException;

    short k() throws EOFException;

    int l() throws EOFException;

    long m() throws EOFException;

    String p();

    byte[] r();
}
