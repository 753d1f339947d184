package two.sy.lovehome.thread;

import android.os.Handler;

import two.sy.lovehome.entity.CreateProject;
import two.sy.lovehome.entity.CreateProjectRes;
import two.sy.lovehome.parse.CreateProcParse;

public class CreateProcThread extends BaseThread{

	public CreateProcThread(Handler mHandler, int what, CreateProject pro) {
		super(mHandler,what);
		// The parameter list is pro.toString(), so CreateProject decides its layout. On any
		// failure the handler gets null.
		setParms("CiyFactory", "CreateProject",pro.toString() );
	}

	@Override
	public void run() {
		super.run();
		try {
			CreateProjectRes obj=new CreateProcParse(result).getP();
			returnBack(obj);
		} catch(Exception e){
			e.printStackTrace();
			returnBack(null);
		}
	}

}
