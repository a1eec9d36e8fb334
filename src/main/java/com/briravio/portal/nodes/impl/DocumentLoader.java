/*
 * Loads DocumentInfo trees from streams or file paths. The constructor builds a SchemaBinding and
 * keeps two objects obtained from it; parse passes the stream and encoding to one of them and
 * casts the result. A setup failure is printed and then handled through ContentLoader, either by
 * reset or by unregistering this loader by name.
 */
package com.briravio.portal.nodes.impl;

import c.a.a.g;

import com.briravio.portal.core.error.CoreException;
import com.briravio.portal.node.ContentLoader;
import com.briravio.portal.node.DocumentInfo;
import com.briravio.portal.schema.binding.SchemaBinding;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DocumentLoader extends ContentLoader
{
    private c.a.a.b_2 parser=null;
    
    private c.a.a.f reader=null;
    private c.a.a.d serializer=null;
            	
    public DocumentLoader()
    {
        super(null,true);        
        // Passes soft=true, so a setup failure here leads to ContentLoader.reset, not to
        // unregistering.
        initParser(true);
    }
    
    private void initParser(boolean soft)
    {
    	try
        {
    		// never taken; keeps the catch of the checked exception valid
    		if(false)
    		{
    			throw (g)null;
    		}
    		parser=new SchemaBinding();
    		reader=parser.b();
    		serializer=parser.a();
        }
        catch(g se)
        {
        	se.printStackTrace();

        	// soft chooses the recovery: true resets ContentLoader as a whole, false removes only
        	// this loader's registration by its name.
        	if(soft)
            {
            	ContentLoader.reset();
            }
            else
            {
            	ContentLoader.unregister(this.getName());
            }        	
        }
    }
    
    @Override
    public DocumentInfo load(InputStream is) throws CoreException
    {
    	// Fixes the encoding to "UTF8"; call parse directly to read another encoding.
    	return parse(is,"UTF8");
    }
    
    public DocumentInfo parse(InputStream is,String encoding) throws CoreException
    {	
		try
		{		
			// A g thrown by the call is wrapped in CoreException, so callers only deal with the
			// checked exceptions that load declares.
			return (DocumentInfo) reader.a(is,encoding);
		} catch (g e)
		{
			throw new CoreException(e);
		}
    }
    
	@Override
	public DocumentInfo loadFromPath(String path) throws CoreException,IOException
	{
		// Reads with the same "UTF8" encoding as load. A missing file raises an IOException from
		// the FileInputStream constructor before any parsing.
		FileInputStream fis=new FileInputStream(path);
		DocumentInfo result=parse(fis,"UTF8");
		fis.close();
		
		return result;
	}				    
}
