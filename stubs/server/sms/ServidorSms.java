// Stand-in for the company's SMS service, which can't be had here: its two calls that the app makes,
// on 127.0.0.1. The SMS gateway and the e-mail that carries the authorization code are not rebuilt:
// each account's code is given at start, and a "sent" SMS is printed and kept.
// Alone: java stubs/server/sms/ServidorSms.java PORT LOGIN:SENHA:CODIGO ...
package sms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServidorSms {
    private static final Pattern JSON_STRING = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    /** An account; its cadastroCodigo is its place in the list given at start, from 1. */
    private record Conta(String cadastroCodigo, String senha, String autorizacaoCodigo) {
    }

    private final HttpServer server;
    private final Map<String, Conta> contasPorLogin = new HashMap<>();
    private final Map<String, Conta> contasPorCodigo = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<Map<String, String>> enviados = Collections.synchronizedList(new ArrayList<>());
    private final SecureRandom random = new SecureRandom();

    /** Each account is LOGIN:SENHA:CODIGO. Port 0 takes a free port. */
    public ServidorSms(int porta, String... contas) throws IOException {
        for (String texto : contas) {
            String[] partes = texto.split(":", 3);
            Conta conta = new Conta(String.valueOf(contasPorLogin.size() + 1), partes[1], partes[2]);
            contasPorLogin.put(partes[0], conta);
            contasPorCodigo.put(conta.cadastroCodigo(), conta);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        server.createContext("/AndroidAPP/v3/fazerLogin", troca -> responder(troca, fazerLogin(lerJson(corpo(troca)))));
        server.createContext("/AndroidAPP/v3/enviarSMS", troca -> responder(troca, enviarSms(lerFormulario(corpo(troca)))));
        server.start();
    }

    public int porta() {
        return server.getAddress().getPort();
    }

    /** The SMSs sent so far, each as the form fields it came with. */
    public List<Map<String, String>> enviados() {
        return enviados;
    }

    private synchronized String fazerLogin(Map<String, String> pedido) {
        Conta conta = contasPorLogin.get(pedido.getOrDefault("cadastroLogin", ""));
        if (conta == null || !conta.senha().equals(pedido.get("cadastroSenha"))) {
            return recusa("Login ou senha inválidos.");
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(conta.cadastroCodigo(), token.toString());
        return "{\"retornoTipo\":1,\"autenticacaoCadastroCodigo\":\"" + conta.cadastroCodigo()
                + "\",\"autenticacaoToken\":\"" + token + "\"}";
    }

    private synchronized String enviarSms(Map<String, String> sms) {
        String codigo = sms.getOrDefault("autenticacaoCadastroCodigo", "");
        String token = tokens.get(codigo);
        if (token == null || !token.equals(sms.get("autenticacaoToken"))) {
            return recusa("Sessão inválida. Faça login novamente.");
        }
        if (!contasPorCodigo.get(codigo).autorizacaoCodigo().equals(sms.get("autorizacaoCodigo"))) {
            return recusa("Código de autorização inválido.");
        }
        if (!sms.getOrDefault("dddDestinatario", "").matches("\\d{2}")) {
            return recusa("DDD do destinatário inválido.");
        }
        if (!sms.getOrDefault("telefoneDestinatario", "").matches("\\d{8,9}")) {
            return recusa("Número do destinatário inválido.");
        }
        if (sms.getOrDefault("mensagem", "").isBlank()) {
            return recusa("A mensagem está vazia.");
        }
        enviados.add(sms);
        System.out.println("SMS para (" + sms.get("dddDestinatario") + ") " + sms.get("telefoneDestinatario")
                + " de " + sms.get("remetenteNome") + " (" + sms.get("remetenteDDD") + ") " + sms.get("remetenteNumero")
                + ": " + sms.get("mensagem"));
        return "{\"retornoTipo\":1,\"retornoMensagem\":\"SMS enviado.\"}";
    }

    private static String recusa(String motivo) {
        return "{\"retornoTipo\":2,\"retornoMensagem\":\"" + motivo.replace("\"", "\\\"") + "\"}";
    }

    private static String corpo(HttpExchange troca) throws IOException {
        return new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The string members of a flat JSON object. */
    private static Map<String, String> lerJson(String json) {
        Map<String, String> campos = new HashMap<>();
        Matcher m = JSON_STRING.matcher(json);
        while (m.find()) {
            Matcher escape = Pattern.compile("\\\\(u[0-9a-fA-F]{4}|.)").matcher(m.group(2));
            StringBuilder valor = new StringBuilder();
            while (escape.find()) {
                String e = escape.group(1);
                String c = e.length() == 5 ? String.valueOf((char) Integer.parseInt(e.substring(1), 16))
                        : e.equals("n") ? "\n" : e.equals("t") ? "\t" : e;
                escape.appendReplacement(valor, Matcher.quoteReplacement(c));
            }
            escape.appendTail(valor);
            campos.put(m.group(1), valor.toString());
        }
        return campos;
    }

    private static Map<String, String> lerFormulario(String formulario) {
        Map<String, String> campos = new LinkedHashMap<>();
        for (String par : formulario.split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0) {
                campos.put(URLDecoder.decode(par.substring(0, igual), StandardCharsets.UTF_8),
                        URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
            }
        }
        return campos;
    }

    private static void responder(HttpExchange troca, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        troca.sendResponseHeaders(200, bytes.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ServidorSms servidor = new ServidorSms(Integer.parseInt(args[0]), java.util.Arrays.copyOfRange(args, 1, args.length));
        System.out.println("Serviço de SMS (stand-in) em http://127.0.0.1:" + servidor.porta());
    }
}
