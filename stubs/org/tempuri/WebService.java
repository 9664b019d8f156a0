// Stand-in for the app's .NET SOAP service (WebService.asmx, namespace http://tempuri.org/), which
// can't be had here: the five operations that the app calls, answered from a JSON data file, with
// the state kept in memory. Run: WebService <data.json> [port], default port 8044, on 127.0.0.1.
package org.tempuri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class WebService implements HttpHandler {
    static final String NS = "http://tempuri.org/";
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    /** The task state that each step of UpdateLogLatByOperId sets. */
    static final Map<String, String> STATES = Map.of("1", "已受理", "2", "已到达", "3", "已完成");

    /**
     * users: [name]; tasks: [{Id, TaskName, TaskType, TaskState, Remark, clientName, userName,
     * receiveName}]; assetTypes: [{Id, Name, ParentId}]; items: {mainId: [{Id, Name}]}.
     */
    private final JSONObject data;
    private HttpServer server;

    public WebService(JSONObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws Exception {
        String json = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        int port = new WebService(JSON.parseObject(json)).start(args.length > 1 ? Integer.parseInt(args[1]) : 8044);
        System.out.println("WebService stand-in at http://127.0.0.1:" + port + "/");
    }

    /** Listens on 127.0.0.1 at the port (0: a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element call = firstElement(firstElement(factory.newDocumentBuilder().parse(in)
                    .getDocumentElement()));
            String method = call.getLocalName();
            String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction"));
            if (!action.replace("\"", "").equals(NS + method)) {
                throw new IllegalArgumentException("Server did not recognize the value of HTTP Header SOAPAction: " + action);
            }
            Map<String, String> args = new HashMap<>();
            for (Element arg = firstElement(call); arg != null; arg = nextElement(arg)) {
                args.put(arg.getLocalName(), arg.getTextContent());
            }
            body = "<" + method + "Response xmlns=\"" + NS + "\"><" + method + "Result>"
                    + escape(answer(method, args)) + "</" + method + "Result></" + method + "Response>";
        } catch (Exception e) {
            // Every failure, including one raised inside an operation, is answered as soap:Client
            // here, while an ASP.NET service reports exceptions thrown by the web method as
            // soap:Server.
            status = 500;
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                    + escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
                + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The operation's result: a JSON array, or "error". */
    String answer(String method, Map<String, String> args) {
        switch (method) {
            case "QueryTaskBywhere":
                return queryTaskBywhere(args.get("arg0"), args.get("arg1"));
            case "QueryTaskDetailById":
                JSONObject task = task(args.get("arg0"));
                return task == null ? "error" : "[" + task.toJSONString() + "]";
            case "UpdateLogLatByOperId":
                return updateLogLat(args.get("arg0"), args.get("arg1"), args.get("arg3"), args.get("arg4"));
            case "QueryAssetType":
                JSONArray types = new JSONArray();
                for (JSONObject type : list("assetTypes")) {
                    if (type.getString("ParentId").equals(args.get("arg1"))) {
                        types.add(row(type, "Id", "Id", "Name", "Name"));
                    }
                }
                return types.toJSONString();
            case "getTaskTyepListByMainId":
                JSONArray items = data.getJSONObject("items").getJSONArray(args.get("arg0"));
                return items == null || items.isEmpty() ? "error" : items.toJSONString();
            default:
                throw new IllegalArgumentException("Unknown operation: " + method);
        }
    }

    /** "error" for an unknown user; "mine" lists the tasks received by the user, "error" if none. */
    private String queryTaskBywhere(String name, String scope) {
        if (!data.getJSONArray("users").contains(name)) {
            return "error";
        }
        JSONArray rows = new JSONArray();
        for (JSONObject task : list("tasks")) {
            if (!scope.equals("mine") || name.equals(task.getString("receiveName"))) {
                rows.add(row(task, "Id", "Id", "taskName", "TaskName", "taskState", "TaskState",
                        "CName", "clientName"));
            }
        }
        return rows.isEmpty() && scope.equals("mine") ? "error" : rows.toJSONString();
    }

    private String updateLogLat(String step, String id, String longitude, String latitude) {
        JSONObject task = task(id);
        if (task == null || !STATES.containsKey(step)) {
            return "error";
        }
        task.put("TaskState", STATES.get(step));
        task.put("Longitude", longitude);
        task.put("Latitude", latitude);
        return "true";
    }

    private JSONObject task(String id) {
        for (JSONObject task : list("tasks")) {
            if (task.getString("Id").equals(id)) {
                return task;
            }
        }
        return null;
    }

    private List<JSONObject> list(String key) {
        JSONArray array = data.getJSONArray(key);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    /** A row of the given fields: its name, then the field of from that it holds, in pairs. */
    private static JSONObject row(JSONObject from, String... names) {
        JSONObject row = new JSONObject();
        for (int i = 0; i < names.length; i += 2) {
            row.put(names[i], from.get(names[i + 1]));
        }
        return row;
    }

    private static Element firstElement(Node parent) {
        Node node = parent.getFirstChild();
        while (node != null && !(node instanceof Element)) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static Element nextElement(Node node) {
        do {
            node = node.getNextSibling();
        } while (node != null && !(node instanceof Element));
        return (Element) node;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
