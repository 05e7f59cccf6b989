/* Stand-in for the game's score server (http://highscores.example/Scores.php): a plain program for this machine.
   It undoes the URL tokens and the keyed scramble, keeps each player's best per game and level in memory, prints
   what it got and answers the top five of each level. Run: java stubs/server/ScoreServer.java PORT KEYWORD */
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ScoreServer{
	static final String ABC="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	static final String TOKENS="ABCDEFGHIJKLMPQRSTU";
	static final String CHARS="&\\'`\"/>#^{}<|%?+$, ";
	// game -> level -> user id -> {name, best, second}
	static final Map<String,Map<Integer,Map<String,String[]>>> BEST=new HashMap<>();

	public static void main(String[] args) throws Exception{
		StringBuilder sub=new StringBuilder();
		for(char c:(args[1]+ABC).toCharArray()){
			if(ABC.indexOf(c)>-1 && sub.indexOf(String.valueOf(c))<0){
				sub.append(c);
			}
		}
		HttpServer server=HttpServer.create(new InetSocketAddress("127.0.0.1",Integer.parseInt(args[0])),0);
		server.createContext("/Scores.php",x->{
			byte[] reply=answer(x.getRequestURI().getRawQuery(),sub.toString()).getBytes("UTF-8");
			x.sendResponseHeaders(200,reply.length);
			x.getResponseBody().write(reply);
			x.close();
		});
		server.start();
		System.out.println("listening on "+args[0]);
	}

	static synchronized String answer(String query,String sub){
		Map<String,String> q=new HashMap<>();
		for(String part:query.split("&")){
			q.put(part.substring(0,part.indexOf('=')),part.substring(part.indexOf('=')+1));
		}
		String text=q.get("Score");
		for(int i=0;i<TOKENS.length();i++){
			text=text.replace("*!"+TOKENS.charAt(i)+"!*",String.valueOf(CHARS.charAt(i)));
		}
		StringBuilder plain=new StringBuilder();
		for(char c:text.toCharArray()){
			plain.append(sub.indexOf(c)>-1?ABC.charAt(sub.indexOf(c)):c);
		}
		// userid{name{game{version{special{ then best{second{ a level, then AGAW{
		String[] f=plain.toString().split("\\{",-1);
		System.out.println("game "+q.get("Game")+" got: "+plain);
		Map<Integer,Map<String,String[]>> game=BEST.computeIfAbsent(q.get("Game"),k->new TreeMap<>());
		for(int level=1;6+2*level<f.length;level++){
			int score=Integer.parseInt(f[3+2*level]);
			Map<String,String[]> board=game.computeIfAbsent(level,k->new HashMap<>());
			if(score>0 && (!board.containsKey(f[0]) || Integer.parseInt(board.get(f[0])[1])<score)){
				board.put(f[0],new String[]{f[1],String.valueOf(score),f[4+2*level]});
			}
			if(board.containsKey(f[0])){
				board.get(f[0])[0]=f[1];
			}
		}
		// A level: five times rank{name{score{second, then level{players.
		StringBuilder out=new StringBuilder("OnlineScores");
		for(Map.Entry<Integer,Map<String,String[]>> level:game.entrySet()){
			List<String[]> top=new ArrayList<>(level.getValue().values());
			top.sort((a,b)->Integer.parseInt(b[1])-Integer.parseInt(a[1]));
			for(int n=0;n<5;n++){
				out.append(n<top.size()?"{"+(n+1)+"{"+String.join("{",top.get(n)):"{{{{");
			}
			out.append("{"+level.getKey()+"{"+top.size());
		}
		return out.toString();
	}
}
