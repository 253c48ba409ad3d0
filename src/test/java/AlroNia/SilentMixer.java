/*
 * Gives the sound system a mixer that accepts audio and discards it. The mixer and each of its
 * lines are dynamic proxies that dispatch on method name. A line's `write` sleeps for the time its
 * bytes would take to play, so callers see playback at real speed. Methods not handled by name
 * return `defaultValue` of their return type.
 */
package AlroNia;

import java.lang.reflect.Proxy;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

/** A sound card for machines that have none: lines that take the sound and drop it, at its real pace. */
public class SilentMixer extends MixerProvider {

	/**
	 * `Mixer.Info`'s constructor is protected, so an empty anonymous subclass is needed to build
	 * one.
	 */
	static final Mixer.Info INFO = new Mixer.Info("Silent", "Tringo tests", "drops the sound", "1") { };
	/**
	 * Describes the line as 44.1 kHz, 16-bit, stereo, signed and little-endian.
	 */
	static final Line.Info LINE = new DataLine.Info(SourceDataLine.class, new AudioFormat(44100, 16, 2, true, false));

	public Mixer.Info[] getMixerInfo() {
		return new Mixer.Info[] {INFO};
	}

	public Mixer getMixer(Mixer.Info info) {
		// The `info` argument is ignored, so every request gets the same silent mixer.
		return (Mixer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Mixer.class}, (mixer, method, args) -> {
			switch (method.getName()) {
				case "getMixerInfo": return INFO;
				case "getSourceLineInfo": return new Line.Info[] {LINE};
				case "getTargetLineInfo": return new Line.Info[0];
				case "getSourceLines": case "getTargetLines": return new Line[0];
				// A line type is supported only when its class is exactly `SourceDataLine`.
				case "isLineSupported": return ((Line.Info) args[0]).getLineClass() == SourceDataLine.class;
				case "getLine": return line();
				// -1 is `AudioSystem.NOT_SPECIFIED`, meaning no stated limit on lines.
				case "getMaxLines": return -1;
				default: return defaultValue(method.getReturnType());
			}
		});
	}

	static SourceDataLine line() {
		// A one-element array, so the handler lambda can replace the format when `open` is given
		// one.
		AudioFormat[] format = {new AudioFormat(44100, 16, 2, true, false)};
		return (SourceDataLine) Proxy.newProxyInstance(SilentMixer.class.getClassLoader(), new Class[] {SourceDataLine.class}, (line, method, args) -> {
			switch (method.getName()) {
				case "open":
					if (args != null && args.length > 0) {
						format[0] = (AudioFormat) args[0];
					}
					return null;
				case "write":
					// `args[2]` is the byte count; sleeping `1000 * bytes / (frameSize *
					// frameRate)` ms matches play time. For example, 17640 bytes at 4-byte frames
					// and 44100 Hz gives 17640000 / 176400 = 100 ms.
					Thread.sleep((long) (1000L * (Integer) args[2] / (format[0].getFrameSize() * format[0].getFrameRate())));
					// Reports every byte as written.
					return args[2];
				case "getFormat": return format[0];
				case "getLineInfo": return LINE;
				case "getBufferSize": case "available": return 44100;
				case "isOpen": case "isRunning": case "isActive": return true;
				case "getControls": return new javax.sound.sampled.Control[0];
				default: return defaultValue(method.getReturnType());
			}
		});
	}

	/**
	 * A proxy method with a primitive return type cannot return null, so the matching zero or
	 * false is boxed; other types, void included, get null.
	 */
	static Object defaultValue(Class<?> type) {
		if (type == boolean.class) return false;
		if (type == int.class) return 0;
		if (type == long.class) return 0L;
		if (type == float.class) return 0f;
		return null;
	}
}
