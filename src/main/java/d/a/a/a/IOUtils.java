package d.a.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.apache.commons.io.output.StringBuilderWriter;

/**
 * Stream copy helpers. Every overload reads until end of stream and closes neither stream.
 */
public class IOUtils {

    static {
        try (StringBuilderWriter buffer = new StringBuilderWriter(4);
             PrintWriter writer = new PrintWriter(buffer)) {
            writer.println();
            buffer.toString();
        }
    }

    /**
     * 读取输入流的内容写出到输出流
     *
     * @param input  从此字节流中读取要写出的内容
     * @param output 将字节输出到此字节流中
     * @return 获取的字节数
     * @throws IOException 如果发生I / O错误
     */
    public static int copy(InputStream input, OutputStream output) throws IOException {
        // Returns -1 when more than Integer.MAX_VALUE bytes were copied, so the int never wraps;
        // for example, 3,000,000,000 bytes gives -1, after the copy has already happened.
        long count = copyLarge(input, output);
        if (count > Integer.MAX_VALUE) {
            return -1;
        } else {
            return (int) count;
        }
    }

    /**
     * 读取输入流的内容写出到输出流
     *
     * @param input      从此字节输入流中获取数据
     * @param output     将数据输出到字节输出流
     * @param bufferSize 缓冲区大小
     * @return 获取的字节数
     * @throws IOException 如果发生I / O错误
     */
    public static long copy(InputStream input, OutputStream output, int bufferSize) throws IOException {
        return copyLarge(input, output, new byte[bufferSize]);
    }

    /**
     * 读取输入流的内容写出到输出流
     *
     * @param input  从此字节输入流中获取数据
     * @param output 将数据输出到字节输出流
     * @param buffer 将要写出的字节写入到此字节数组中
     * @return 获取的字节数
     * @throws IOException 如果发生I / O错误
     */
    public static long copyLarge(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        long count = 0;
        int n;
        // Only the n bytes actually read are written, so a short final read writes no stale data.
        // For example, 10,000 bytes through a 4096-byte buffer are written as 4096, 4096 and 1808.
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }

        return count;
    }

    /**
     * 读取输入流的内容写出到输出流
     *
     * @param input  从此字节输入流中获取数据
     * @param output 将数据输出到字节输出流
     * @return 获取的字节数
     * @throws IOException 如果发生I / O错误
     */
    public static long copyLarge(InputStream input, OutputStream output) throws IOException {
        // Uses a 4096-byte buffer by default.
        return copy(input, output, 4096);
    }
}
