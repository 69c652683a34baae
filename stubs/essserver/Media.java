package essserver;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in ESS server for this app (not the real one): invitation codes, captcha and avatar images, report PDFs.
 */
class Media {

    static final SecureRandom RANDOM = new SecureRandom();
    static final String IV = "8080808080808080";

    static {
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * Encrypts "url@#$tenant@#$emp" the way the app's CryptoHelper decrypts it: AES/CBC/PKCS5Padding,
     * key = the first 32 hex digits of the SHA-256 of the IV text, standard Base64 output.
     */
    static String invitationCode(String serverUrl, String tenantId, String empId) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(IV.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest)
                hex.append(String.format("%02x", b));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hex.substring(0, 32).getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            String plain = serverUrl + "@#$" + tenantId + "@#$" + empId;
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomText(int length, String alphabet) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++)
            b.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return b.toString();
    }

    /** The captcha text drawn with noise, as a PNG */
    static byte[] captcha(String text) throws IOException {
        BufferedImage img = new BufferedImage(200, 70, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(245, 245, 240));
        g.fillRect(0, 0, 200, 70);
        for (int i = 0; i < 12; i++) {
            g.setColor(new Color(RANDOM.nextInt(200), RANDOM.nextInt(200), RANDOM.nextInt(200)));
            g.setStroke(new BasicStroke(1 + RANDOM.nextInt(2)));
            g.drawLine(RANDOM.nextInt(200), RANDOM.nextInt(70), RANDOM.nextInt(200), RANDOM.nextInt(70));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 34));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(RANDOM.nextInt(120), RANDOM.nextInt(120), RANDOM.nextInt(120)));
            double angle = (RANDOM.nextDouble() - 0.5) * 0.6;
            int x = 18 + i * 34, y = 48 + RANDOM.nextInt(10) - 5;
            g.rotate(angle, x, y);
            g.drawString(String.valueOf(text.charAt(i)), x, y);
            g.rotate(-angle, x, y);
        }
        g.dispose();
        return png(img);
    }

    /** A round badge with the person's initials, as a PNG */
    static byte[] avatar(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.75f)));
        g.fillOval(0, 0, 96, 96);
        StringBuilder initials = new StringBuilder();
        for (String part : name.trim().split("\\s+"))
            if (!part.isEmpty() && initials.length() < 2)
                initials.append(Character.toUpperCase(part.charAt(0)));
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 36));
        int w = g.getFontMetrics().stringWidth(initials.toString());
        g.drawString(initials.toString(), (96 - w) / 2, 61);
        g.dispose();
        return png(img);
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A plain PDF of the text lines: Courier 8 pt, A4 landscape, 54 lines a page */
    static byte[] pdf(List<String> lines) {
        int perPage = 54, pages = Math.max(1, (lines.size() + perPage - 1) / perPage);
        List<String> objs = new ArrayList<>();
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        objs.add("");
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Courier >>");
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages; p++) {
            StringBuilder text = new StringBuilder("BT /F1 8 Tf 10 TL 30 565 Td");
            for (String line : lines.subList(p * perPage, Math.min(lines.size(), (p + 1) * perPage)))
                text.append("\n(").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
            text.append("\nET");
            objs.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 842 595] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + objs.size() + " 0 R >>");
            kids.append(objs.size()).append(" 0 R ");
        }
        objs.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objs.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objs.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
