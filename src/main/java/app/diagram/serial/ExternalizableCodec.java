/*
 * Converts Externalizable objects to and from Base64 text through one shared instance. Encoding
 * writes the encoded class name as a serialized string, lets the object write its own fields with
 * writeExternal, and Base64-encodes the bytes. Decoding reverses this: it reads the name, loads
 * and instantiates that class, and calls readExternal on the same stream. The class-name helpers
 * are also used by ShapeWriter, so the names it writes use the same format this codec reads back.
 */
package app.diagram.serial;

import app.diagram.ClassNameCodec;
import app.diagram.io.Base64Codec;
import app.util.AbstractConverter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

class ExternalizableCodec extends AbstractConverter
{
    private static final ExternalizableCodec INSTANCE = new ExternalizableCodec();

    public static ExternalizableCodec instance()
    {
        return INSTANCE;
    }

    protected ExternalizableCodec()
    {
        // The converter is registered for java.io.Externalizable. The static field is filled on
        // first construction, which happens while INSTANCE is created during class initialization.
        super( externalizableClass != null ? externalizableClass : ( externalizableClass = classForName( "java.io.Externalizable" ) ) );
    }

    protected Object decodeValue( String text )
        throws IllegalArgumentException
    {
        byte[] bytes = Base64Codec.decode( text );

        ObjectInputStream in = null;
        ByteArrayInputStream bin = null;
        try
        {
            bin = new ByteArrayInputStream( bytes );
            // A one-element array lets the anonymous stream subclass see the flag flip once the
            // leading class name has been read; until then, any class or proxy descriptor in the
            // stream is rejected.
            final boolean[] nameRead = new boolean[1];
            in = new ObjectInputStream( bin )
            {
                protected Class resolveClass( ObjectStreamClass desc )
                    throws IOException, ClassNotFoundException
                {
                    if ( !nameRead[0] )
                    {
                        throw new InvalidClassException( desc.getName(), "unexpected class in stream" );
                    }
                    return super.resolveClass( desc );
                }

                protected Class resolveProxyClass( String[] interfaces )
                    throws IOException, ClassNotFoundException
                {
                    if ( !nameRead[0] )
                    {
                        throw new InvalidClassException( "unexpected proxy class in stream" );
                    }
                    return super.resolveProxyClass( interfaces );
                }
            };

            try
            {
                // Reading a String does not go through resolveClass, so this first read passes the
                // guard; after it, the object's own readExternal may read further objects.
                String className = ( String )in.readObject();
                nameRead[0] = true;
                // Loads the class without running its static initializer, and checks that it is
                // Externalizable before newInstance, which needs an accessible no-argument
                // constructor.
                Class type = Class.forName( decodeClassName( className ), false, ExternalizableCodec.class.getClassLoader() );
                if ( !Externalizable.class.isAssignableFrom( type ) )
                {
                    throw new InvalidClassException( type.getName(), "not Externalizable" );
                }
                Externalizable result = ( Externalizable )type.newInstance();
                result.readExternal( in );

                return result;
            }
            catch ( InstantiationException ex )
            {
                throw new InvalidClassException( ex.getMessage() );
            }
            catch ( IllegalAccessException ex )
            {
                throw new InvalidClassException( ex.getMessage() );
            }
        }
        catch ( IOException ex )
        {
            // Stream failures and class-lookup failures both surface as IllegalArgumentException,
            // the error type the converter methods declare; the original exception is not
            // attached.
            throw new IllegalArgumentException( "unable to parse Externalizable value" );
        }
        catch ( ClassNotFoundException ex )
        {
            throw new IllegalArgumentException( "unable to parse Externalizable value" );
        }
        finally
        {
            try
            {
                if ( in != null )
                {
                    in.close();
                }
            }
            catch ( IOException ex )
            {
            }

            try
            {
                if ( bin != null )
                {
                    bin.close();
                }
            }
            catch ( IOException ex )
            {
            }
        }
    }

    protected String encodeValue( Object value )
        throws IllegalArgumentException
    {
        ObjectOutputStream out = null;
        ByteArrayOutputStream bout = null;
        try
        {
            bout = new ByteArrayOutputStream();
            out = new ObjectOutputStream( bout );
            // The name goes first so decodeValue can choose the class before reading the object's
            // data. A non-Externalizable value fails just after this line, and nothing is
            // returned.
            out.writeObject( encodeClassName( value.getClass().getName() ) );

            if ( value instanceof Externalizable )
            {
                Externalizable e = ( Externalizable )value;
                e.writeExternal( out );
            }
            else
            {
                throw new IllegalArgumentException( "Object must be Externalizable" );
            }

            out.flush();
        }
        catch ( IOException ex )
        {
            throw new IllegalArgumentException( "Unable to write Externalizable value" );
        }
        finally
        {
            try
            {
                if ( out != null )
                {
                    out.close();
                    bout.close();
                }
            }
            catch ( IOException ex )
            {
            }
        }
        // Runs after the streams are closed, so the array holds everything that was flushed.
        return Base64Codec.encode( bout.toByteArray() );
    }

    static String decodeClassName( String name )
    {
        return ClassNameCodec.decode( name );
    }

    static String encodeClassName( String name )
    {
        return ClassNameCodec.encode( name );
    }

    static Class classForName( String name )
    {
        try
        {
            return Class.forName( name );
        }
        catch ( ClassNotFoundException ex )
        {
            // A missing core class is treated as a linkage error rather than a checked exception.
            throw new NoClassDefFoundError( ex.getMessage() );
        }
    }

    static Class externalizableClass;
}
