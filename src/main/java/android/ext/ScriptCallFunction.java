package android.ext;

import android.app.ScriptCallText;

import luaj.LuaString;
import luaj.LuaValue;
import luaj.lib.KeyHash;

final
class ScriptCallFunction extends TemplateFunction
{

	// Encoded string data
	private static final short[] STRINGS = {2476, 2476, 2533, 2488, 2478, 2495, 2461, 2474, 2471, 2494, 2478, 2488, 2531,
			2495, 2474, 2473, 2471, 2478, 2539, 2493, 2474, 2471, 2494, 2478, 2488, 2530, 2539, 2534, 2549, 2539, 2495,
			2489, 2494, 2478, 2539, 2487, 2487, 2539, 2488, 2495, 2489, 2466, 2469, 2476, 2539, 2492, 2466, 2495, 2467,
			2539, 2478, 2489, 2489, 2468, 2489};

	final
	Script	script;

	@Override
	protected int getArgCount()
	{
		return 1;
	}

	ScriptCallFunction( Script script )
	{
		this.script=script;
	}

	@Override
	String getFunctionName() {
		return ScriptCallText.decode( STRINGS, 0x1ac58b ^ KeyHash.of("\u06e7\u06e3\u06e7"), 0x1aba1f ^ KeyHash.of("\u06e4\u06e2\u06e6"), 0x1ab74a ^ KeyHash.of("\u06e5\u06e7\u06e3") );
	}

	@Override
	public
	luaj.Varargs callAndWait( luaj.Varargs arg )
	{

		luaj.LuaTable list = arg.checktable( 1 );
		MainService service = MainService.instance;
		ScriptSettings settings = service.settings;
		boolean enabled = settings !=null ? settings.enabled : false;
		ItemList items = service.itemList;

		LuaString nameKey=Script.fieldKeys[1];

    	luaj.TableIterator entries=list.iterator();

    	while( entries.next() )
    	{
            luaj.LuaTable t = entries.value().checktable();

            Item item;

            try
            {
                item = Script.parseItem( null, t, (byte) 1, enabled);
            }
            catch( NumberFormatException e )
            {
                throw Script.itemError(entries.key(),t,e);
            }

            item.flags &= 0x7f;
            if( item.flags == 0 ) { continue; }
            LookupEntry entry = EntryLookup.find( Script.valueToString( Script.getField(t, nameKey) ), false );

            items.add(item, (entry!=null ? entry.value : 0) );
        	
    	}


        service.itemList.setSource(this.script.getSource());
        Object lock = new Object();
        synchronized( lock )
        {
	        TaskRunner.post( new NotifyRunnable(this,lock) );
	        
            Script.waitOn( lock );
        }
    	
     	return LuaValue.TRUE;
	}
}
