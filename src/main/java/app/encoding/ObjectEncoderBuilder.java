/*
 * Builds JSON serializers from per-type encoders, kept in two maps: object encoders and value
 * encoders. A class is registered in at most one of the two maps, because each register method
 * removes the type from the other map. createEncoder returns a DataSerializer that reads the
 * builder's maps, fallback and null flag on every serialize call, so registrations made after
 * createEncoder still affect that serializer. Each call builds a fresh JsonEncodingContext over
 * the given Writer and adds the single top-level value.
 */
package app.encoding;

import com.google.firebase.encoders.EncodingException;

import app.serialization.DataSerializer;
import app.serialization.ObjectSerializer;
import app.serialization.ObjectSerializerContext;
import app.serialization.ValueSerializer;
import app.serialization.ValueSerializerContext;
import app.serialization.config.RegistryConfigurator;
import app.serialization.config.SerializerRegistry;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class ObjectEncoderBuilder implements SerializerRegistry<ObjectEncoderBuilder> {

	  /**
	   * Default fallback: it throws an EncodingException that names the value's canonical class
	   * name.
	   */
	  private static final ObjectSerializer<Object> unsupportedEncoder = (o, context) -> throwUnsupported(o, context);

	  /**
	   * getCanonicalName returns null for anonymous and local classes, so the message can end in
	   * "null" for such values.
	   */
	  private static void throwUnsupported(Object o, ObjectSerializerContext context) {
			    throw new EncodingException("Couldn't find encoder for type "+ o.getClass().getCanonicalName());
	}

	  private static final ValueSerializer<String> stringEncoder = (s, context) -> encodeString(s, context);
	 
	  private static final ValueSerializer<Boolean> booleanEncoder = (value, context) -> encodeBoolean(value, context);
	  /**
	   * A single shared DateEncoder instance is registered for Date.
	   */
	  private static final DateEncoder dateEncoder = new DateEncoder();
	  private final Map<Class<?>, ObjectSerializer<?>> objectEncoders = new HashMap<>();
	  private final Map<Class<?>, ValueSerializer<?>> valueEncoders = new HashMap<>();
	  /**
	   * The fallback is handed to the context with the maps, for values whose class has no
	   * registered encoder.
	   */
	  private ObjectSerializer<Object> fallbackEncoder = unsupportedEncoder;
	  /**
	   * Off by default; the flag is passed unchanged into every JsonEncodingContext.
	   */
	  private boolean ignoreNullValues = false;

	  /**
	   * Pre-registers String, Boolean and Date as value encoders; a later registerObjectEncoder
	   * for one of these classes replaces the built-in encoder.
	   */
	  public ObjectEncoderBuilder() {
	    registerValueEncoder(String.class, ObjectEncoderBuilder.stringEncoder);
	    registerValueEncoder(Boolean.class, booleanEncoder);
	    registerValueEncoder(Date.class, dateEncoder);
	  }

	  @Override
	  public <T> ObjectEncoderBuilder registerObjectEncoder(Class<T> type, ObjectSerializer<? super T> encoder) {
	    // The put replaces any earlier encoder for the same class, and the remove drops a value
	    // encoder for it; for example, registerObjectEncoder(Date.class, e) removes the built-in
	    // DateEncoder.
	    this.objectEncoders.put(type, encoder);
	    this.valueEncoders.remove(type);
	    return this;
	  }

	  public <T> ObjectEncoderBuilder registerValueEncoder(Class<T> type, ValueSerializer<? super T> encoder) {
	    // Mirror of registerObjectEncoder: the type moves into the value map and out of the object
	    // map.
	    this.valueEncoders.put(type, encoder);
	    this.objectEncoders.remove(type);
	    return this;
	  }

	  private static void encodeString(String value, ValueSerializerContext context)
		      throws IOException {
		    context.writeString(value);
		  }

	  private static void encodeBoolean(Boolean value, ValueSerializerContext context)
	      throws IOException {
	    context.writeBoolean(value);
	  }

	  /**
	   * Raw ValueSerializer, so encode takes Object arguments and casts them; a non-Date value or
	   * a context of another type fails with ClassCastException.
	   */
	  private static final class DateEncoder implements ValueSerializer {

	    private static final DateFormat dateFormat;

	    static {
	      // Writes ISO-8601 with milliseconds and a literal Z, e.g. new Date(0) gives
	      // "1970-01-01T00:00:00.000Z"; Locale.US keeps the output independent of the default
	      // locale.
	      dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
	      // UTC zone makes the literal 'Z' suffix match the actual offset.
	      dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	    }

	    DateEncoder() {
	    }

	    @Override
	    public void encode(Object date, Object context)
	        throws IOException {
	      encodeDate((Date) date, (ValueSerializerContext) context);
	    }

	    public void encodeDate(Date date, ValueSerializerContext context) throws IOException {
	      context.writeString(dateFormat.format(date));
	    }
	  }

	  public DataSerializer createEncoder() {

		    return new DataSerializer() {

		      @Override
		      public String serializeToString(Object value) {
		        StringWriter writer = new StringWriter();
		        // Any IOException is discarded, and the text written up to that point is returned.
		        try {
		          this.serialize(value, writer);
		        } catch (IOException unused) {
		        }
		        return writer.toString();
		      }
		      
		      @Override
		      public void serialize(Object value, Writer writer) throws IOException {
		        // A new context per call, given the current maps, fallback and null flag.
		        JsonEncodingContext jsonWriter =
		            new JsonEncodingContext(
		                writer,
		                ObjectEncoderBuilder.this.objectEncoders,
		                ObjectEncoderBuilder.this.valueEncoders,
		                ObjectEncoderBuilder.this.fallbackEncoder,
		                ObjectEncoderBuilder.this.ignoreNullValues);
		        jsonWriter.add(value, false);
		        jsonWriter.close();
		      }
		    };
		  }

	  /**
	   * Hands this builder to the configurator so it can register encoders, then returns it for
	   * chaining.
	   */
	  public ObjectEncoderBuilder configure(RegistryConfigurator configurator) {
	    configurator.configure(this);
	    return this;
	  }

	  public ObjectEncoderBuilder setIgnoreNullValues(boolean ignoreNullValues) {
	    this.ignoreNullValues = ignoreNullValues;
	    return this;
	  }

}
